/*
 * Implements four interfaces, with behaviour selected by the integer a given at construction.
 * Depending on a it obtains a Cipher, KeyFactory, Mac or Signature instance, creates an empty
 * collection, or reads one Google Play services measurement flag. The companion holds preset
 * instances for codes 19 to 29, a volatile slot b, a factory that builds a k_2 with a random id,
 * and a main-thread check.
 */
package gb

import android.content.Context
import android.os.Bundle
import android.os.Looper
import androidx.lifecycle.n_2
import androidx.navigation.NavControllerViewModel
import androidx.navigation.a0_2
import androidx.navigation.k_2
import cb.i_2
import cc.q_2
import com.google.android.gms.internal.measurement.zzpc
import com.google.android.gms.internal.measurement.zzpi
import com.google.android.gms.internal.measurement.zzpo
import com.google.android.gms.internal.measurement.zzqa
import com.google.android.gms.internal.measurement.zzqp
import com.google.android.gms.internal.measurement.zzqy
import parcelcodec.h0_2
import parcelcodec.x_2
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.security.Signature
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.NoSuchPaddingException

class b_2(@JvmField val a: Int) : a_2, i_2, q_2, x_2 {
    companion object {
        @Volatile
        @JvmField
        var b: b_2? = null

        /**
         * Each preset matches one branch of zza, covering codes 19 to 29.
         */
        @JvmField
        val c = b_2(19)

        @JvmField
        val d = b_2(20)

        @JvmField
        val e = b_2(21)

        @JvmField
        val f = b_2(22)

        @JvmField
        val i = b_2(23)

        @JvmField
        val u = b_2(24)

        @JvmField
        val v = b_2(25)

        @JvmField
        val w = b_2(26)

        @JvmField
        val x = b_2(27)

        @JvmField
        val y = b_2(28)

        @JvmField
        val z = b_2(29)

        @JvmStatic
        fun b(
            context: Context?,
            destination: a0_2,
            arguments: Bundle?,
            hostLifecycleState: n_2,
            navViewModel: NavControllerViewModel?
        ): k_2 {
            // A fresh random UUID string serves as the id, so each call gets its own.
            val id = UUID.randomUUID().toString()
            return k_2(context, destination, arguments, hostLifecycleState, navViewModel, id, null)
        }

        @JvmStatic
        fun c(): Boolean = Looper.myLooper() == Looper.getMainLooper()
    }

    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    override fun a(name: String?, provider: Provider?): Any = when (a) {
        8 -> if (provider == null) Cipher.getInstance(name) else Cipher.getInstance(name, provider)
        9 -> if (provider == null) KeyFactory.getInstance(name) else KeyFactory.getInstance(name, provider)
        10 -> if (provider == null) Mac.getInstance(name) else Mac.getInstance(name, provider)
        else -> if (provider == null) Signature.getInstance(name) else Signature.getInstance(name, provider)
    }

    /**
     * Codes 12, 13 and 14 give a LinkedHashSet, ArrayList or ConcurrentHashMap, and any other code
     * gives a LinkedHashMap; each call returns a new empty collection.
     */
    override fun j(): Any = when (a) {
        12 -> LinkedHashSet<Any?>()
        13 -> ArrayList<Any?>()
        14 -> ConcurrentHashMap<Any, Any>()
        else -> LinkedHashMap<Any?, Any?>()
    }

    // The flag list is read before each flag so that its holder class is loaded first.
    override fun zza(): Any? = when (a) {
        19 -> zzpi.zza()
        20 -> zzpo.zzb()
        21 -> zzqa.zza()
        22 -> {
            h0_2.a
            zzqp.zzd()
        }
        23 -> {
            h0_2.a
            zzqy.zza()
        }
        24 -> {
            h0_2.a
            zzpc.zzl()
        }
        25 -> {
            h0_2.a
            zzpc.zzal().toInt()
        }
        26 -> {
            h0_2.a
            zzpc.zzak().toInt()
        }
        27 -> {
            h0_2.a
            zzpc.zzr().toInt()
        }
        28 -> {
            h0_2.a
            zzpc.zzn()
        }
        else -> {
            // Every code outside 19 to 28 falls through to this branch, including codes that have
            // no preset.
            h0_2.a
            zzpc.zzN()
        }
    }
}
