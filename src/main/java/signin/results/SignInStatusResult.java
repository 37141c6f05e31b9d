/*
 * Holds a version code, a status code and an Intent as a Result, parcelled as fields 1 to 3.
 * getStatus reduces the status code to one of two Status constants.
 */
package signin.results;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import parcel.ParcelWriter;
import results.ParcelCreator;
import safeparcel.SafeParcelBase;

public final class SignInStatusResult extends SafeParcelBase implements Result {

    public static final Parcelable.Creator<SignInStatusResult> CREATOR = new ParcelCreator(4);
    public final int versionCode;
    public final int statusCode;
    public final Intent data;

    public SignInStatusResult(int versionCode, int statusCode, Intent data) {
        this.versionCode = versionCode;
        this.statusCode = statusCode;
        this.data = data;
    }

    @Override
    public final Status getStatus() {
        // Only a status code of exactly 0 gives Status.e; any other value, such as 5 or -1, gives
        // Status.v.
        return this.statusCode == 0 ? Status.e : Status.v;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Each int is preceded by its own header and the Intent is written through
        // writeParcelable, all inside one object header.
        int start = ParcelWriter.beginObjectHeader(20293, dest);
        ParcelWriter.writeHeader(dest, 1, 4);
        dest.writeInt(this.versionCode);
        ParcelWriter.writeHeader(dest, 2, 4);
        dest.writeInt(this.statusCode);
        ParcelWriter.writeParcelable(dest, 3, this.data, flags, false);
        ParcelWriter.finishObjectHeader(start, dest);
    }
}
