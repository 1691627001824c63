package in.telvario.poloclub.comman;

import com.belretia.sdk.TransactionResponse;
import com.belretia.sdk.classes.Amount;
import com.belretia.sdk.classes.CashoutInfo;

/**
 * Implemented by the activity that hosts the payment screens; they report choices and results
 * through it.
 */
public interface WalletFragmentListener {

    void onPaymentComplete(Utils.PaymentType paymentType, TransactionResponse transactionResponse);

    void onPaymentTypeSelected(Utils.PaymentType paymentType, Amount amount, int bookingId, String accountId);

    void onPaymentTypeSelected(Utils.DPRequestType dpRequestType, Amount loadMoneyAmount, String cardToken, Amount amount, int bookingId, String accountId);

    void onCashoutSelected(CashoutInfo cashoutInfo);

    void showSnackBar(String message);
}
