/*
 * Holds a response code, sign-in data and account info as a Parcelable value, written as fields 1
 * to 3 between the begin and finish header calls. CREATOR is a ParcelCreator built with 7.
 */
package signin.results;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.z_2;

import connection.ResultWithIntent;

import parcel.ParcelWriter;
import results.ParcelCreator;
import safeparcel.SafeParcelBase;

public final class SignInResponse extends SafeParcelBase {

    public static final Parcelable.Creator<SignInResponse> CREATOR = new ParcelCreator(7);

    public final int responseCode;
    public final ResultWithIntent signInData;
    public final z_2 accountInfo;

    public SignInResponse(int responseCode, ResultWithIntent signInData, z_2 accountInfo) {
        this.responseCode = responseCode;
        this.signInData = signInData;
        this.accountInfo = accountInfo;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The int gets an explicit header for field 1 before writeInt, while writeParcelable
        // writes fields 2 and 3 together with their own headers.
        int start = ParcelWriter.beginObjectHeader(20293, dest);
        ParcelWriter.writeHeader(dest, 1, 4);
        dest.writeInt(this.responseCode);
        ParcelWriter.writeParcelable(dest, 2, this.signInData, flags, false);
        ParcelWriter.writeParcelable(dest, 3, this.accountInfo, flags, false);
        ParcelWriter.finishObjectHeader(start, dest);
    }
}
