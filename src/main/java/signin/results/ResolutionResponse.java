/*
 * Holds a response code and a resolution object as a Parcelable value. writeToParcel lays them out
 * as numbered fields inside one object header, and CREATOR, a ParcelCreator built with 6, rebuilds
 * instances.
 */
package signin.results;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.y_2;

import parcel.ParcelWriter;
import results.ParcelCreator;
import safeparcel.SafeParcelBase;

public final class ResolutionResponse extends SafeParcelBase {

    public static final Parcelable.Creator<ResolutionResponse> CREATOR = new ParcelCreator(6);

    public final int responseCode;
    public final y_2 resolution;

    public ResolutionResponse(int responseCode, y_2 resolution) {
        this.responseCode = responseCode;
        this.resolution = resolution;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The start position returned here goes to finishObjectHeader, which closes the header, so
        // every field write must sit between those two calls.
        int start = ParcelWriter.beginObjectHeader(20293, dest);
        ParcelWriter.writeHeader(dest, 1, 4);
        dest.writeInt(this.responseCode);
        ParcelWriter.writeParcelable(dest, 2, this.resolution, flags, false);
        ParcelWriter.finishObjectHeader(start, dest);
    }
}
