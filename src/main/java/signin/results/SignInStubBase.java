/*
 * Dispatches incoming binder transactions by code. For codes 3, 4, 6, 7, 8 and 9, it reads that
 * transaction's arguments from data in a fixed order, calls zac.zab on data, writes a no-exception
 * reply and returns true. Any other code returns false and leaves the reply untouched.
 */
package signin.results;

import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.p0_2;
import com.google.android.gms.common.api.internal.z0_2;
import com.google.android.gms.internal.base.zab;
import com.google.android.gms.internal.base.zac;

import connection.ResultWithIntent;

public abstract class SignInStubBase extends zab {

    // Reads the arguments of each known transaction; only code 8 is passed on.
    @Override
    public final boolean zaa(int code, Parcel data, Parcel reply, int flags) {
        switch (code) {
            case 3:
                ResultWithIntent result = (ResultWithIntent) zac.zaa(data, ResultWithIntent.CREATOR);
                SignInStatusResult status = (SignInStatusResult) zac.zaa(data, SignInStatusResult.CREATOR);
                zac.zab(data);
                break;
            case 4:
                Status status0 = (Status) zac.zaa(data, Status.CREATOR);
                zac.zab(data);
                break;
            default:
                return false;
            case 6:
                Status status1 = (Status) zac.zaa(data, Status.CREATOR);
                zac.zab(data);
                break;
            case 7:
                Status status2 = (Status) zac.zaa(data, Status.CREATOR);
                GoogleSignInAccount account = (GoogleSignInAccount) zac.zaa(data, GoogleSignInAccount.CREATOR);
                zac.zab(data);
                break;

            case 8: {
                SignInResponse response = (SignInResponse) zac.zaa(data, SignInResponse.CREATOR);
                zac.zab(data);

                // The cast assumes the instance is a p0_2; on any other subclass, code 8 throws
                // ClassCastException.
                p0_2 self = (p0_2) this;
                // The response is wrapped in a z0_2 and handed to self.b.post, so it is not
                // processed inside this switch.
                self.b.post(new z0_2(2, self, response));
                break;
            }

            case 9:
                TokenListResult result0 = (TokenListResult) zac.zaa(data, TokenListResult.CREATOR);
                zac.zab(data);
                break;

        }
        // Only the six known codes get here, since the default branch returns false before
        // anything is written.
        reply.writeNoException();
        return true;
    }

    public SignInStubBase(String tokenRequest) {
        super(tokenRequest);
    }
}
