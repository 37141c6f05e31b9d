package app.parcel;

import android.app.PendingIntent;
import android.net.Uri;
import android.os.IBinder;
import android.os.Parcel;
import android.text.TextUtils;

import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse;
import com.google.android.gms.common.moduleinstall.ModuleInstallIntentResponse;
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse;
import com.google.android.gms.internal.firebase_auth_api.zzaiz;
import com.google.android.gms.internal.firebase_auth_api.zzajb;

import java.util.ArrayList;

import app.parcel.arrays.ArrayItem;
import app.parcel.arrays.ArrayPairItem;
import app.parcel.arrays.CounterItem;
import app.parcel.items.AccountDetails;
import app.parcel.items.EmptyItem;
import app.parcel.items.ExtendedItem;
import app.parcel.items.FlaggedStringItem;
import app.parcel.items.NameItem;
import app.parcel.items.PairItem;
import app.parcel.items.QuadStringItem;
import app.parcel.items.SingleNameItem;
import app.parcel.items.SingleStringItem;
import app.parcel.items.StringPairItem;
import app.parcel.items.TimedStringItem;
import app.parcel.items.TimedTokenItem;
import app.parcel.items.TripleStringItem;
import app.parcel.items.UriItem;
import app.parcel.model.BinderPairItem;
import app.parcel.model.FocusContainer;
import app.parcel.model.RemoteConfigProvider;
import app.parcel.model.ResultWithIntent;
import app.parcel.model.TimedToken;
import app.parcel.reader.ParcelReader;
import app.parcel.responses.FlagsResponse;
import app.parcel.responses.IdStringResponse;
import app.parcel.responses.ItemListResponse;
import parcel.creators.GroupedListItem;
import parcel.creators.ReferenceRecord;

public final class TypedParcelCreator implements android.os.Parcelable.Creator {

    /* Selects which parcelable type this creator builds. */
    public final int type;

    public TypedParcelCreator(int type) {
        this.type = type;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (type) {
            case 0:
                return new PlainParcelable(parcel);
            case 1:
                int resultEnd = ParcelReader.readHeader(parcel);
                int resultSecondValue = 0;
                int resultFirstValue = 0;
                PendingIntent pendingIntent = null;
                String resultText = null;
                while (parcel.dataPosition() < resultEnd) {
                    int resultHeader = parcel.readInt();
                    switch ((char) resultHeader) {
                        case 1:
                            resultFirstValue = ParcelReader.readInt(resultHeader, parcel);
                            break;
                        case 2:
                            resultSecondValue = ParcelReader.readInt(resultHeader, parcel);
                            break;
                        case 3:
                            pendingIntent = (PendingIntent) ParcelReader.readParcelable(parcel, resultHeader, PendingIntent.CREATOR);
                            break;
                        case 4:
                            resultText = ParcelReader.readString(resultHeader, parcel);
                            break;
                        default:
                            ParcelReader.skipUnknown(resultHeader, parcel);
                            break;
                    }
                }
                ParcelReader.finish(resultEnd, parcel);
                return new ResultWithIntent(resultFirstValue, resultSecondValue, pendingIntent, resultText);
            case 2:
                int tokenEnd = ParcelReader.readHeader(parcel);
                String tokenText = null;
                int tokenIntValue = 0;
                long tokenLongValue = -1;
                while (parcel.dataPosition() < tokenEnd) {
                    int tokenHeader = parcel.readInt();
                    switch ((char) tokenHeader) {
                        case 1:
                            tokenText = ParcelReader.readString(tokenHeader, parcel);
                            break;
                        case 2:
                            tokenIntValue = ParcelReader.readInt(tokenHeader, parcel);
                            break;
                        case 3:
                            tokenLongValue = ParcelReader.readLong(tokenHeader, parcel);
                            break;
                        default:
                            ParcelReader.skipUnknown(tokenHeader, parcel);
                            break;
                    }
                }
                ParcelReader.finish(tokenEnd, parcel);
                return new TimedToken(tokenText, tokenLongValue, tokenIntValue);
            case 3:
                int focusEnd = ParcelReader.readHeader(parcel);
                String focusText = null;
                IBinder iBinder = null;
                boolean focusFirstFlag = false;
                boolean focusSecondFlag = false;
                boolean focusThirdFlag = false;
                boolean focusFourthFlag = false;
                while (parcel.dataPosition() < focusEnd) {
                    int focusHeader = parcel.readInt();
                    switch ((char) focusHeader) {
                        case 1:
                            focusText = ParcelReader.readString(focusHeader, parcel);
                            break;
                        case 2:
                            focusFirstFlag = ParcelReader.readBoolean(focusHeader, parcel);
                            break;
                        case 3:
                            focusSecondFlag = ParcelReader.readBoolean(focusHeader, parcel);
                            break;
                        case 4:
                            iBinder = ParcelReader.readBinder(focusHeader, parcel);
                            break;
                        case 5:
                            focusThirdFlag = ParcelReader.readBoolean(focusHeader, parcel);
                            break;
                        case 6:
                            focusFourthFlag = ParcelReader.readBoolean(focusHeader, parcel);
                            break;
                        default:
                            ParcelReader.skipUnknown(focusHeader, parcel);
                            break;
                    }
                }
                ParcelReader.finish(focusEnd, parcel);
                return new FocusContainer(focusText, focusFirstFlag, focusSecondFlag, iBinder, focusThirdFlag, focusFourthFlag);
            case 4:
                int configEnd = ParcelReader.readHeader(parcel);
                boolean configFlag = false;
                int configSecondNumber = 0;
                String configText = null;
                int configFirstNumber = 0;
                while (parcel.dataPosition() < configEnd) {
                    int configHeader = parcel.readInt();
                    switch ((char) configHeader) {
                        case 1:
                            configFlag = ParcelReader.readBoolean(configHeader, parcel);
                            break;
                        case 2:
                            configText = ParcelReader.readString(configHeader, parcel);
                            break;
                        case 3:
                            configFirstNumber = ParcelReader.readInt(configHeader, parcel);
                            break;
                        case 4:
                            configSecondNumber = ParcelReader.readInt(configHeader, parcel);
                            break;
                        default:
                            ParcelReader.skipUnknown(configHeader, parcel);
                            break;
                    }
                }
                ParcelReader.finish(configEnd, parcel);
                return new RemoteConfigProvider(configFirstNumber, configSecondNumber, configText, configFlag);
            case 5:
                int binderPairEnd = ParcelReader.readHeader(parcel);
                String binderPairText = null;
                IBinder binderPairBinder = null;
                boolean binderPairFirstFlag = false;
                boolean binderPairSecondFlag = false;
                while (parcel.dataPosition() < binderPairEnd) {
                    int binderPairHeader = parcel.readInt();
                    switch ((char) binderPairHeader) {
                        case 1:
                            binderPairText = ParcelReader.readString(binderPairHeader, parcel);
                            break;
                        case 2:
                            binderPairBinder = ParcelReader.readBinder(binderPairHeader, parcel);
                            break;
                        case 3:
                            binderPairFirstFlag = ParcelReader.readBoolean(binderPairHeader, parcel);
                            break;
                        case 4:
                            binderPairSecondFlag = ParcelReader.readBoolean(binderPairHeader, parcel);
                            break;
                        default:
                            ParcelReader.skipUnknown(binderPairHeader, parcel);
                            break;
                    }
                }
                ParcelReader.finish(binderPairEnd, parcel);
                return new BinderPairItem(binderPairText, binderPairBinder, binderPairFirstFlag, binderPairSecondFlag);
            case 6:
                int accountEnd = ParcelReader.readHeader(parcel);
                String accountFirstText = null;
                String accountSecondText = null;
                String accountThirdText = null;
                String accountFourthText = null;
                String accountFifthText = null;
                String accountSixthText = null;
                String accountSeventhText = null;
                String accountEighthText = null;
                boolean accountFirstFlag = false;
                boolean accountSecondFlag = false;
                int accountNumber = 0;
                while (parcel.dataPosition() < accountEnd) {
                    int accountHeader = parcel.readInt();
                    switch ((char) accountHeader) {
                        case 1:
                            accountFirstText = ParcelReader.readString(accountHeader, parcel);
                            break;
                        case 2:
                            accountSecondText = ParcelReader.readString(accountHeader, parcel);
                            break;
                        case 3:
                            accountThirdText = ParcelReader.readString(accountHeader, parcel);
                            break;
                        case 4:
                            accountFourthText = ParcelReader.readString(accountHeader, parcel);
                            break;
                        case 5:
                            accountFirstFlag = ParcelReader.readBoolean(accountHeader, parcel);
                            break;
                        case 6:
                            accountFifthText = ParcelReader.readString(accountHeader, parcel);
                            break;
                        case 7:
                            accountSecondFlag = ParcelReader.readBoolean(accountHeader, parcel);
                            break;
                        case 8:
                            accountSixthText = ParcelReader.readString(accountHeader, parcel);
                            break;
                        case 9:
                            accountNumber = ParcelReader.readInt(accountHeader, parcel);
                            break;
                        case 10:
                            accountSeventhText = ParcelReader.readString(accountHeader, parcel);
                            break;
                        case 11:
                            accountEighthText = ParcelReader.readString(accountHeader, parcel);
                            break;
                        default:
                            ParcelReader.skipUnknown(accountHeader, parcel);
                            break;
                    }
                }
                ParcelReader.finish(accountEnd, parcel);
                return new AccountDetails(accountFirstText, accountSecondText, accountThirdText, accountFourthText, accountFirstFlag, accountFifthText, accountSecondFlag, accountSixthText, accountNumber, accountSeventhText, accountEighthText);
            case 7:
                int singleStringEnd = ParcelReader.readHeader(parcel);
                String singleStringValue = null;
                while (parcel.dataPosition() < singleStringEnd) {
                    int singleStringHeader = parcel.readInt();
                    if ((char) singleStringHeader != 1) {
                        ParcelReader.skipUnknown(singleStringHeader, parcel);
                    } else {
                        singleStringValue = ParcelReader.readString(singleStringHeader, parcel);
                    }
                }
                ParcelReader.finish(singleStringEnd, parcel);
                return new SingleStringItem(singleStringValue);
            case 8:
                int stringPairEnd = ParcelReader.readHeader(parcel);
                String stringPairFirst = null;
                String stringPairSecond = null;
                while (parcel.dataPosition() < stringPairEnd) {
                    int stringPairHeader = parcel.readInt();
                    switch ((char) stringPairHeader) {
                        case 1:
                            stringPairFirst = ParcelReader.readString(stringPairHeader, parcel);
                            break;
                        case 2:
                            stringPairSecond = ParcelReader.readString(stringPairHeader, parcel);
                            break;
                        default:
                            ParcelReader.skipUnknown(stringPairHeader, parcel);
                            break;
                    }
                }
                ParcelReader.finish(stringPairEnd, parcel);
                return new StringPairItem(stringPairFirst, stringPairSecond);
            case 9:
                int tripleEnd = ParcelReader.readHeader(parcel);
                String tripleFirst = null;
                String tripleSecond = null;
                String tripleThird = null;
                while (parcel.dataPosition() < tripleEnd) {
                    int tripleHeader = parcel.readInt();
                    switch ((char) tripleHeader) {
                        case 1:
                            tripleFirst = ParcelReader.readString(tripleHeader, parcel);
                            break;
                        case 2:
                            tripleSecond = ParcelReader.readString(tripleHeader, parcel);
                            break;
                        case 3:
                            tripleThird = ParcelReader.readString(tripleHeader, parcel);
                            break;
                        default:
                            ParcelReader.skipUnknown(tripleHeader, parcel);
                            break;
                    }
                }
                ParcelReader.finish(tripleEnd, parcel);
                return new TripleStringItem(tripleFirst, tripleSecond, tripleThird);
            case 10:
                int quadEnd = ParcelReader.readHeader(parcel);
                String quadFirst = null;
                String quadSecond = null;
                String quadThird = null;
                String quadFourth = null;
                boolean quadFlag = false;
                while (parcel.dataPosition() < quadEnd) {
                    int quadHeader = parcel.readInt();
                    switch ((char) quadHeader) {
                        case 1:
                            quadFirst = ParcelReader.readString(quadHeader, parcel);
                            break;
                        case 2:
                            quadSecond = ParcelReader.readString(quadHeader, parcel);
                            break;
                        case 3:
                        default:
                            ParcelReader.skipUnknown(quadHeader, parcel);
                            break;
                        case 4:
                            quadThird = ParcelReader.readString(quadHeader, parcel);
                            break;
                        case 5:
                            quadFlag = ParcelReader.readBoolean(quadHeader, parcel);
                            break;
                        case 6:
                            quadFourth = ParcelReader.readString(quadHeader, parcel);
                            break;
                    }
                }
                ParcelReader.finish(quadEnd, parcel);
                return new QuadStringItem(quadFirst, quadSecond, quadThird, quadFourth, quadFlag);
            case 11:
                int timedStringEnd = ParcelReader.readHeader(parcel);
                String timedStringFirst = null;
                String timedStringSecond = null;
                String timedStringThird = null;
                long timedStringLongValue = 0;
                while (parcel.dataPosition() < timedStringEnd) {
                    int timedStringHeader = parcel.readInt();
                    char timedStringField = (char) timedStringHeader;
                    if (timedStringField == '\u0003') {
                        timedStringLongValue = ParcelReader.readLong(timedStringHeader, parcel);
                    } else if (timedStringField != '\u0004') {
                        switch (timedStringField) {
                            case 1:
                                timedStringFirst = ParcelReader.readString(timedStringHeader, parcel);
                                break;
                            case 2:
                                timedStringSecond = ParcelReader.readString(timedStringHeader, parcel);
                                break;
                            default:
                                ParcelReader.skipUnknown(timedStringHeader, parcel);
                                break;
                        }
                    } else {
                        timedStringThird = ParcelReader.readString(timedStringHeader, parcel);
                    }
                }
                ParcelReader.finish(timedStringEnd, parcel);
                return new TimedStringItem(timedStringLongValue, timedStringFirst, timedStringSecond, timedStringThird);
            case 12:
                int singleNameEnd = ParcelReader.readHeader(parcel);
                String singleNameValue = null;
                while (parcel.dataPosition() < singleNameEnd) {
                    int singleNameHeader = parcel.readInt();
                    if ((char) singleNameHeader != 1) {
                        ParcelReader.skipUnknown(singleNameHeader, parcel);
                    } else {
                        singleNameValue = ParcelReader.readString(singleNameHeader, parcel);
                    }
                }
                ParcelReader.finish(singleNameEnd, parcel);
                return new SingleNameItem(singleNameValue);
            case 13:
                int timedTokenEnd = ParcelReader.readHeader(parcel);
                String timedTokenFirst = null;
                String timedTokenSecond = null;
                zzaiz timedTokenData = null;
                long timedTokenLongValue = 0;
                while (parcel.dataPosition() < timedTokenEnd) {
                    int timedTokenHeader = parcel.readInt();
                    char timedTokenField = (char) timedTokenHeader;
                    if (timedTokenField == '\u0003') {
                        timedTokenLongValue = ParcelReader.readLong(timedTokenHeader, parcel);
                    } else if (timedTokenField != '\u0004') {
                        switch (timedTokenField) {
                            case 1:
                                timedTokenFirst = ParcelReader.readString(timedTokenHeader, parcel);
                                break;
                            case 2:
                                timedTokenSecond = ParcelReader.readString(timedTokenHeader, parcel);
                                break;
                            default:
                                ParcelReader.skipUnknown(timedTokenHeader, parcel);
                                break;
                        }
                    } else {
                        timedTokenData = (zzaiz) ParcelReader.readParcelable(parcel, timedTokenHeader, zzaiz.CREATOR);
                    }
                }
                ParcelReader.finish(timedTokenEnd, parcel);
                return new TimedTokenItem(timedTokenFirst, timedTokenSecond, timedTokenLongValue, timedTokenData);
            case 14:
                int pairEnd = ParcelReader.readHeader(parcel);
                String pairFirst = null;
                String pairSecond = null;
                while (parcel.dataPosition() < pairEnd) {
                    int pairHeader = parcel.readInt();
                    switch ((char) pairHeader) {
                        case 1:
                            pairFirst = ParcelReader.readString(pairHeader, parcel);
                            break;
                        case 2:
                            pairSecond = ParcelReader.readString(pairHeader, parcel);
                            break;
                        default:
                            ParcelReader.skipUnknown(pairHeader, parcel);
                            break;
                    }
                }
                ParcelReader.finish(pairEnd, parcel);
                return new PairItem(pairFirst, pairSecond);
            case 15:
                int uriEnd = ParcelReader.readHeader(parcel);
                String uriText = null;
                String uriString = null;
                boolean uriFirstFlag = false;
                boolean uriSecondFlag = false;
                while (parcel.dataPosition() < uriEnd) {
                    int uriHeader = parcel.readInt();
                    switch ((char) uriHeader) {
                        case 2:
                            uriText = ParcelReader.readString(uriHeader, parcel);
                            break;
                        case 3:
                            uriString = ParcelReader.readString(uriHeader, parcel);
                            break;
                        case 4:
                            uriFirstFlag = ParcelReader.readBoolean(uriHeader, parcel);
                            break;
                        case 5:
                            uriSecondFlag = ParcelReader.readBoolean(uriHeader, parcel);
                            break;
                        default:
                            ParcelReader.skipUnknown(uriHeader, parcel);
                            break;
                    }
                }
                ParcelReader.finish(uriEnd, parcel);
                UriItem uriItem = new UriItem();
                uriItem.text = uriText;
                uriItem.uriString = uriString;
                uriItem.firstFlag = uriFirstFlag;
                uriItem.secondFlag = uriSecondFlag;
                uriItem.uri = TextUtils.isEmpty(uriString) ? null : Uri.parse(uriString);
                return uriItem;
            case 16:
                int emptyEnd = ParcelReader.readHeader(parcel);
                while (parcel.dataPosition() < emptyEnd) {
                    ParcelReader.skipUnknown(parcel.readInt(), parcel);
                }
                ParcelReader.finish(emptyEnd, parcel);
                return new EmptyItem();
            case 17:
                int extendedEnd = ParcelReader.readHeader(parcel);
                String extendedFirst = null;
                String extendedSecond = null;
                String extendedThird = null;
                zzajb extendedData = null;
                String extendedFourth = null;
                String extendedFifth = null;
                String extendedSixth = null;
                while (parcel.dataPosition() < extendedEnd) {
                    int extendedHeader = parcel.readInt();
                    switch ((char) extendedHeader) {
                        case 1:
                            extendedFirst = ParcelReader.readString(extendedHeader, parcel);
                            break;
                        case 2:
                            extendedSecond = ParcelReader.readString(extendedHeader, parcel);
                            break;
                        case 3:
                            extendedThird = ParcelReader.readString(extendedHeader, parcel);
                            break;
                        case 4:
                            extendedData = (zzajb) ParcelReader.readParcelable(parcel, extendedHeader, zzajb.CREATOR);
                            break;
                        case 5:
                            extendedFourth = ParcelReader.readString(extendedHeader, parcel);
                            break;
                        case 6:
                            extendedFifth = ParcelReader.readString(extendedHeader, parcel);
                            break;
                        case 7:
                            extendedSixth = ParcelReader.readString(extendedHeader, parcel);
                            break;
                        default:
                            ParcelReader.skipUnknown(extendedHeader, parcel);
                            break;
                    }
                }
                ParcelReader.finish(extendedEnd, parcel);
                return new ExtendedItem(extendedFirst, extendedSecond, extendedThird, extendedData, extendedFourth, extendedFifth, extendedSixth);
            case 18:
                int flaggedEnd = ParcelReader.readHeader(parcel);
                String flaggedFirst = null;
                String flaggedSecond = null;
                String flaggedThird = null;
                String flaggedFourth = null;
                boolean flaggedFlag = false;
                while (parcel.dataPosition() < flaggedEnd) {
                    int flaggedHeader = parcel.readInt();
                    switch ((char) flaggedHeader) {
                        case 1:
                            flaggedFirst = ParcelReader.readString(flaggedHeader, parcel);
                            break;
                        case 2:
                            flaggedSecond = ParcelReader.readString(flaggedHeader, parcel);
                            break;
                        case 3:
                            flaggedThird = ParcelReader.readString(flaggedHeader, parcel);
                            break;
                        case 4:
                            flaggedFourth = ParcelReader.readString(flaggedHeader, parcel);
                            break;
                        case 5:
                            flaggedFlag = ParcelReader.readBoolean(flaggedHeader, parcel);
                            break;
                        default:
                            ParcelReader.skipUnknown(flaggedHeader, parcel);
                            break;
                    }
                }
                ParcelReader.finish(flaggedEnd, parcel);
                return new FlaggedStringItem(flaggedFirst, flaggedSecond, flaggedThird, flaggedFourth, flaggedFlag);
            case 19:
                int nameEnd = ParcelReader.readHeader(parcel);
                String nameValue = null;
                while (parcel.dataPosition() < nameEnd) {
                    int nameHeader = parcel.readInt();
                    if ((char) nameHeader != 1) {
                        ParcelReader.skipUnknown(nameHeader, parcel);
                    } else {
                        nameValue = ParcelReader.readString(nameHeader, parcel);
                    }
                }
                ParcelReader.finish(nameEnd, parcel);
                return new NameItem(nameValue);
            case 20:
                CounterItem counterItem = new CounterItem();
                counterItem.firstValue = parcel.readInt();
                counterItem.secondValue = parcel.readInt();
                counterItem.flag = parcel.readInt() == 1;
                return counterItem;
            case 21:
                ArrayItem arrayItem = new ArrayItem();
                arrayItem.firstValue = parcel.readInt();
                arrayItem.secondValue = parcel.readInt();
                arrayItem.flag = parcel.readInt() == 1;
                int valuesLength = parcel.readInt();
                if (valuesLength > 0) {
                    int[] valueArray = new int[valuesLength];
                    parcel.readIntArray(valueArray);
                    arrayItem.values = valueArray;
                }
                return arrayItem;
            case 22:
                ArrayPairItem arrayPairItem = new ArrayPairItem();
                arrayPairItem.firstValue = parcel.readInt();
                arrayPairItem.secondValue = parcel.readInt();
                int firstSize = parcel.readInt();
                arrayPairItem.firstArraySize = firstSize;
                if (firstSize > 0) {
                    int[] firstValues = new int[firstSize];
                    parcel.readIntArray(firstValues);
                    arrayPairItem.firstArray = firstValues;
                }
                int secondSize = parcel.readInt();
                arrayPairItem.secondArraySize = secondSize;
                if (secondSize > 0) {
                    int[] secondValues = new int[secondSize];
                    parcel.readIntArray(secondValues);
                    arrayPairItem.secondArray = secondValues;
                }
                arrayPairItem.firstFlag = parcel.readInt() == 1;
                arrayPairItem.secondFlag = parcel.readInt() == 1;
                arrayPairItem.thirdFlag = parcel.readInt() == 1;
                arrayPairItem.items = parcel.readArrayList(ArrayItem.class.getClassLoader());
                return arrayPairItem;
            case 23:
                int availabilityEnd = ParcelReader.readHeader(parcel);
                int availabilityStatus = 0;
                boolean modulesAvailable = false;
                while (parcel.dataPosition() < availabilityEnd) {
                    int availabilityHeader = parcel.readInt();
                    char availabilityField = (char) availabilityHeader;
                    if (availabilityField == '\u0001') {
                        modulesAvailable = ParcelReader.readBoolean(availabilityHeader, parcel);
                    } else if (availabilityField != '\u0002') {
                        ParcelReader.skipUnknown(availabilityHeader, parcel);
                    } else {
                        availabilityStatus = ParcelReader.readInt(availabilityHeader, parcel);
                    }
                }
                ParcelReader.finish(availabilityEnd, parcel);
                return new ModuleAvailabilityResponse(modulesAvailable, availabilityStatus);
            case 24:
                int installIntentEnd = ParcelReader.readHeader(parcel);
                PendingIntent installIntent = null;
                while (parcel.dataPosition() < installIntentEnd) {
                    int installIntentHeader = parcel.readInt();
                    if ((char) installIntentHeader != 1) {
                        ParcelReader.skipUnknown(installIntentHeader, parcel);
                    } else {
                        installIntent = (PendingIntent) ParcelReader.readParcelable(parcel, installIntentHeader, PendingIntent.CREATOR);
                    }
                }
                ParcelReader.finish(installIntentEnd, parcel);
                return new ModuleInstallIntentResponse(installIntent);
            case 25:
                int installEnd = ParcelReader.readHeader(parcel);
                int installCode = 0;
                boolean installFlag = false;
                while (parcel.dataPosition() < installEnd) {
                    int installHeader = parcel.readInt();
                    char installField = (char) installHeader;
                    if (installField == '\u0001') {
                        installCode = ParcelReader.readInt(installHeader, parcel);
                    } else if (installField != '\u0002') {
                        ParcelReader.skipUnknown(installHeader, parcel);
                    } else {
                        installFlag = ParcelReader.readBoolean(installHeader, parcel);
                    }
                }
                ParcelReader.finish(installEnd, parcel);
                return new ModuleInstallResponse(installCode, installFlag);
            case 26:
                int flagsEnd = ParcelReader.readHeader(parcel);
                int flagsValue = 0;
                ItemListResponse itemListResponse = null;
                while (parcel.dataPosition() < flagsEnd) {
                    int flagsHeader = parcel.readInt();
                    char flagsField = (char) flagsHeader;
                    if (flagsField == '\u0001') {
                        flagsValue = ParcelReader.readInt(flagsHeader, parcel);
                    } else if (flagsField != '\u0002') {
                        ParcelReader.skipUnknown(flagsHeader, parcel);
                    } else {
                        itemListResponse = (ItemListResponse) ParcelReader.readParcelable(parcel, flagsHeader, ItemListResponse.CREATOR);
                    }
                }
                ParcelReader.finish(flagsEnd, parcel);
                return new FlagsResponse(flagsValue, itemListResponse);
            case 27:
                int itemListEnd = ParcelReader.readHeader(parcel);
                int itemListValue = 0;
                ArrayList itemList = null;
                while (parcel.dataPosition() < itemListEnd) {
                    int itemListHeader = parcel.readInt();
                    char itemListField = (char) itemListHeader;
                    if (itemListField == '\u0001') {
                        itemListValue = ParcelReader.readInt(itemListHeader, parcel);
                    } else if (itemListField != '\u0002') {
                        ParcelReader.skipUnknown(itemListHeader, parcel);
                    } else {
                        itemList = ParcelReader.readList(parcel, itemListHeader, IdStringResponse.CREATOR);
                    }
                }
                ParcelReader.finish(itemListEnd, parcel);
                return new ItemListResponse(itemListValue, itemList);
            case 28:
                int idStringEnd = ParcelReader.readHeader(parcel);
                int idStringFirst = 0;
                int idStringSecond = 0;
                String idStringText = null;
                while (parcel.dataPosition() < idStringEnd) {
                    int idStringHeader = parcel.readInt();
                    char idStringField = (char) idStringHeader;
                    if (idStringField == '\u0001') {
                        idStringFirst = ParcelReader.readInt(idStringHeader, parcel);
                    } else if (idStringField == '\u0002') {
                        idStringText = ParcelReader.readString(idStringHeader, parcel);
                    } else if (idStringField != '\u0003') {
                        ParcelReader.skipUnknown(idStringHeader, parcel);
                    } else {
                        idStringSecond = ParcelReader.readInt(idStringHeader, parcel);
                    }
                }
                ParcelReader.finish(idStringEnd, parcel);
                return new IdStringResponse(idStringFirst, idStringText, idStringSecond);
            default:
                int groupedEnd = ParcelReader.readHeader(parcel);
                int groupedValue = 0;
                ReferenceRecord referenceRecord = null;
                String groupedText = null;
                while (parcel.dataPosition() < groupedEnd) {
                    int groupedHeader = parcel.readInt();
                    char groupedField = (char) groupedHeader;
                    if (groupedField == '\u0001') {
                        groupedValue = ParcelReader.readInt(groupedHeader, parcel);
                    } else if (groupedField == '\u0002') {
                        groupedText = ParcelReader.readString(groupedHeader, parcel);
                    } else if (groupedField != '\u0003') {
                        ParcelReader.skipUnknown(groupedHeader, parcel);
                    } else {
                        referenceRecord = (ReferenceRecord) ParcelReader.readParcelable(parcel, groupedHeader, ReferenceRecord.CREATOR);
                    }
                }
                ParcelReader.finish(groupedEnd, parcel);
                return new GroupedListItem(referenceRecord, groupedText, groupedValue);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (type) {
            case 0:
                return new PlainParcelable[size];
            case 1:
                return new ResultWithIntent[size];
            case 2:
                return new TimedToken[size];
            case 3:
                return new FocusContainer[size];
            case 4:
                return new RemoteConfigProvider[size];
            case 5:
                return new BinderPairItem[size];
            case 6:
                return new AccountDetails[size];
            case 7:
                return new SingleStringItem[size];
            case 8:
                return new StringPairItem[size];
            case 9:
                return new TripleStringItem[size];
            case 10:
                return new QuadStringItem[size];
            case 11:
                return new TimedStringItem[size];
            case 12:
                return new SingleNameItem[size];
            case 13:
                return new TimedTokenItem[size];
            case 14:
                return new PairItem[size];
            case 15:
                return new UriItem[size];
            case 16:
                return new EmptyItem[size];
            case 17:
                return new ExtendedItem[size];
            case 18:
                return new FlaggedStringItem[size];
            case 19:
                return new NameItem[size];
            case 20:
                return new CounterItem[size];
            case 21:
                return new ArrayItem[size];
            case 22:
                return new ArrayPairItem[size];
            case 23:
                return new ModuleAvailabilityResponse[size];
            case 24:
                return new ModuleInstallIntentResponse[size];
            case 25:
                return new ModuleInstallResponse[size];
            case 26:
                return new FlagsResponse[size];
            case 27:
                return new ItemListResponse[size];
            case 28:
                return new IdStringResponse[size];
            default:
                return new GroupedListItem[size];
        }
    }
}
