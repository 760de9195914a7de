/*
 * Holds a Context and a request handle, and nests a Parcelable model that splits bank card JSON
 * into two lists. The model is filled either from a response object, where each object in its
 * "record" array becomes a CenBankCard sorted by card type, or from a Parcel written by its own
 * writeToParcel. A null response or a missing "record" array leaves both lists empty.
 */
package com.valvifen.paycentre.main.bankcard;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.zentero.framework.http.RequestHandle;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CenBankCardDataConnection {
    public Context context;
    public RequestHandle connection;

    public CenBankCardDataConnection(Context context) {
        this.context = context;
    }

    public static class BankCardDataModel implements Parcelable {

        public static final Creator CREATOR = new BankCardDataModelCreator();
        public ArrayList typedCards = new ArrayList();
        public ArrayList otherCards = new ArrayList();

        public BankCardDataModel() {
        }

        /**
         * Reads the two lists in the same order writeToParcel writes them; swapping either side
         * would exchange the typed and other card lists.
         */
        BankCardDataModel(Parcel in) {
            typedCards = in.readArrayList(this.getClass().getClassLoader());
            otherCards = in.readArrayList(this.getClass().getClassLoader());

        }

        public BankCardDataModel(JSONObject jobj) {
            if (jobj == null)
                return;
            JSONArray array = jobj.optJSONArray("record");
            if (array == null)
                return;
            for (int i = 0, len = array.length(); i < len; i++) {
                JSONObject obj = array.optJSONObject(i);
                if (obj == null)
                    continue;
                CenBankCard card = new CenBankCard(obj);
                // Only a cardType equal to the string "2" goes to typedCards; any other value,
                // including null, lands in otherCards.
                if ("2".equals(card.cardType)) {
                    typedCards.add(card);
                } else {
                    otherCards.add(card);
                }
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeList(typedCards);
            dest.writeList(otherCards);
        }
    }
}
