/*
 * Holds a list of tokens and an account name as a Result, parcelled with the list as field 1 and
 * the name as field 2. getStatus picks one of two Status constants from the account name alone.
 */
package signin.results;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;

import parcel.ParcelWriter;
import results.ParcelCreator;
import safeparcel.SafeParcelBase;

public final class TokenListResult extends SafeParcelBase implements Result {

    public static final Parcelable.Creator<TokenListResult> CREATOR = new ParcelCreator(5);
    public final List tokens;
    public final String accountName;

    public TokenListResult(String accountName, ArrayList tokens) {
        this.tokens = tokens;
        this.accountName = accountName;
    }

    @Override
    public final Status getStatus() {
        // A non-null accountName gives Status.e even when the token list is empty, and a null one
        // gives Status.v.
        return this.accountName != null ? Status.e : Status.v;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int start = ParcelWriter.beginObjectHeader(20293, dest);
        ParcelWriter.writeList(dest, 1, this.tokens);
        ParcelWriter.writeString(dest, 2, this.accountName, false);
        ParcelWriter.finishObjectHeader(start, dest);
    }
}
