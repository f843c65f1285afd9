/*
 * The request body for saving an expense. Gson writes the outer object as {"expenses_transaction":
 * {...}}, and the wrapped ExpensesTransaction's camelCase fields map to snake_case keys. A caller
 * builds an ExpensesTransaction, fills it with setters and attaches it with
 * setExpensesTransaction. ExpensesTransaction is an inner, non-static class, so it has to be
 * created from an outer instance, as in model.new ExpensesTransaction().
 */
package telvoto.purplebureau_hr_system_android_frontend.models;

import com.google.gson.annotations.SerializedName;

/**
 * The body of a new or edited expense.
 */
public class NewExpensesModel {
    /**
     * If this stays null, Gson leaves the expenses_transaction key out, because it skips null
     * fields by default.
     */
    @SerializedName("expenses_transaction")
    private ExpensesTransaction expensesTransaction;

    public void setExpensesTransaction(ExpensesTransaction expensesTransaction) {
        this.expensesTransaction = expensesTransaction;
    }

    /** The expense's fields; the date is "yyyy-MM-dd", photo a data URI. */
    public class ExpensesTransaction {
        private int paid;
        /**
         * The exchange rate and the coordinates are strings, so the caller decides their text
         * format, for example "30.5" or "31.2357".
         */
        @SerializedName("exchange_rate")
        private String exchangeRate;
        @SerializedName("pos_lat")
        private String posLat;
        @SerializedName("pos_lng")
        private String posLng;
        private String amount;
        private String description;
        private String payee;
        private String date;
        /**
         * The payment and the three ids are boxed Integers. Gson omits null fields by default, so
         * an unset value is left out of the JSON rather than sent as 0.
         */
        private Integer payment;
        @SerializedName("def_currency_id")
        private Integer defCurrencyId;
        @SerializedName("expenses_category_id")
        private Integer expensesCategoryId;
        @SerializedName("contractor_client_id")
        private Integer contractorClientId;
        /**
         * The photo content and its file name. Leaving both null removes them from the JSON.
         */
        private String photo;
        @SerializedName("photo_file_name")
        private String photo_file_name;

        public int getPaid() {
            return paid;
        }

        public String getExchangeRate() {
            return exchangeRate;
        }

        public void setExchangeRate(String exchangeRate) {
            this.exchangeRate = exchangeRate;
        }

        public String getPosLat() {
            return posLat;
        }

        public void setPosLat(String posLat) {
            this.posLat = posLat;
        }

        public String getPosLng() {
            return posLng;
        }

        public void setPosLng(String posLng) {
            this.posLng = posLng;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getPayee() {
            return payee;
        }

        public void setPayee(String payee) {
            this.payee = payee;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setPayment(Integer payment) {
            this.payment = payment;
        }

        public void setDefCurrencyId(Integer defCurrencyId) {
            this.defCurrencyId = defCurrencyId;
        }

        public void setExpensesCategoryId(Integer expensesCategoryId) {
            this.expensesCategoryId = expensesCategoryId;
        }

        /**
         * Takes an int that is autoboxed into the Integer field, so this setter can set any client
         * id but never clear it back to null.
         */
        public void setContractorClientId(int contractorClientId) {
            this.contractorClientId = contractorClientId;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setPhoto_file_name(String photo_file_name) {
            this.photo_file_name = photo_file_name;
        }
    }
}
