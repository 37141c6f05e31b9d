/*
 * Checks that the Retrofit instance from the app's Hilt component sends BookApiService calls with
 * the stored session token. The calls are refused with 401 while no token or signed-in user
 * exists. They succeed once the ID token of a newly created FirebaseAuth user is saved. The Before
 * hook evaluates TestBackend.server before each test.
 */
package com.welririo.language.journey.android

import androidx.test.core.app.ApplicationProvider
import app.learner.data.SessionTokenStore
import app.navigation2.AppComponent2
import com.google.firebase.auth.FirebaseAuth
import com.welririo.language.journey.android.auth.BookApiService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit

@RunWith(RobolectricTestRunner::class)
class BackendApiTest {
    private val app = ApplicationProvider.getApplicationContext<LanguageJourneyApp>()

    @Before
    fun startBackend() {
        TestBackend.server
    }

    @Test
    fun theBackendRetrofitReachesTheStandInWithTheSessionToken() = runBlocking {
        val component = app.generatedComponent() as AppComponent2
        val api = (component.retrofit.get() as Retrofit).create(BookApiService::class.java)

        // No session token (and no signed-in user to refresh one from): the stand-in refuses the call.
        FirebaseAuth.getInstance().signOut()
        assertEquals(401, api.getBooks().code())

        // The result of each task is read at once; a task that is not yet complete throws here
        // instead of waiting.
        val result = FirebaseAuth.getInstance().createUserWithEmailAndPassword("reader@example.com", "secret-1").result
        val idToken = result.user!!.getIdToken(false).result.token!!
        SessionTokenStore(app).saveSessionToken(idToken)

        val books = api.getBooks()
        assertTrue(books.isSuccessful)
        // first fails the test if the list has no book with id el-faro.
        val first = books.body()!!.first { it.id == "el-faro" }
        assertEquals("El faro del norte", first.title)
        // The listed book must report at least one chapter.
        assertTrue(first.chapter_count > 0)
        val detail = api.getBookDetail("el-faro").body()!!
        assertEquals("el-faro", detail.id)
    }
}
