/*
 * The amount and payment type travel in the fragment's arguments from newInstance to
 * onViewCreated, which also binds the four card fields and the pay button. Tapping pay runs pay,
 * which checks that no field is blank and then starts the charge; the SDK answers later through a
 * callback. A failure shows the SDK's message and leaves the form filled for another try. The
 * toolbar arrow and the back key both lead to onBack.
 */
package in.telvario.poloclub.citrus_library;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.belretia.sdk.Callback;
import com.belretia.sdk.CitrusClient;
import com.belretia.sdk.TransactionResponse;
import com.belretia.sdk.classes.Amount;
import com.belretia.sdk.payment.CardOption;
import com.belretia.sdk.response.CitrusError;

import in.telvario.poloclub.MainActivity;
import in.telvario.poloclub.R;
import in.telvario.poloclub.comman.Utils;
import in.telvario.poloclub.comman.WalletFragmentListener;
import in.telvario.poloclub.fragment.BaseFragment;
import in.telvario.poloclub.fragment.HomeFragment;

/**
 * Card form that pays the amount through CitrusClient and hands the result to the activity's
 * WalletFragmentListener.onPaymentComplete.
 */
public class CardPaymentFragment extends BaseFragment {

    /**
     * Set from the arguments in onViewCreated and returned unchanged to the listener on success.
     */
    private Utils.PaymentType paymentType;
    private Amount amount;
    /**
     * Non-null only between onAttach and onDetach; the payment callback may arrive outside that
     * window, hence its null check.
     */
    private WalletFragmentListener mListener;
    /**
     * Bound in onViewCreated; pay reads them, so it must not run before the view exists.
     */
    private EditText input_card_holder, input_card_number, input_card_expiry, input_card_cvv;

    /**
     * bookingId and accountId are not needed by the card payment itself.
     */
    public static CardPaymentFragment newInstance(Utils.PaymentType paymentType, Amount amount, int bookingId, String accountId) {
        CardPaymentFragment fragment = new CardPaymentFragment();
        Bundle args = new Bundle();
        // These keys must match the ones read back in onViewCreated.
        args.putSerializable("paymentType", paymentType);
        args.putSerializable("amount", amount);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Pays amount when it has a value, else loadMoneyAmount (the amount as entered).
     */
    public static CardPaymentFragment newInstance(Utils.DPRequestType dpRequestType, Amount loadMoneyAmount, String cardToken, Amount amount, int bookingId, String accountId) {
        // For example, an amount whose value is null with a loadMoneyAmount of 500 pays 500; an
        // amount of 300 pays 300 whatever loadMoneyAmount holds.
        Amount toPay = (amount != null && amount.getValue() != null) ? amount : loadMoneyAmount;
        // The listener then receives PG_PAYMENT on success, whatever dpRequestType was.
        return newInstance(Utils.PaymentType.PG_PAYMENT, toPay, bookingId, accountId);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement WalletFragmentListener; otherwise this cast throws
        // ClassCastException at attach time.
        mListener = (WalletFragmentListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before onViewCreated, which uses activity; the cast requires the host to be
        // MainActivity.
        setActivity((MainActivity) getActivity());
        return inflater.inflate(R.layout.fragment_card_payment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Needs the arguments set by newInstance; without them getArguments returns null and this
        // line throws.
        paymentType = (Utils.PaymentType) getArguments().getSerializable("paymentType");
        amount = (Amount) getArguments().getSerializable("amount");

        input_card_holder = (EditText) view.findViewById(R.id.input_card_holder);
        input_card_number = (EditText) view.findViewById(R.id.input_card_number);
        input_card_expiry = (EditText) view.findViewById(R.id.input_card_expiry);
        input_card_cvv = (EditText) view.findViewById(R.id.input_card_cvv);
        Button btnPay = (Button) view.findViewById(R.id.btnPay);

        activity.getSupportActionBar().setTitle("CARD PAYMENT");
        activity.toolbar.setNavigationIcon(R.mipmap.ic_action_back);
        activity.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });

        // With a value of 250 the button reads "PAY Rs. 250".
        btnPay.setText("PAY Rs. " + amount.getValue());
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
    }

    /**
     * Checks stop at the first blank field: holder, number, expiry, then CVV.
     */
    private void pay() {
        // Trimmed, so a field holding only spaces counts as blank.
        String holder = input_card_holder.getText().toString().trim();
        String number = input_card_number.getText().toString().trim();
        String expiry = input_card_expiry.getText().toString().trim();
        String cvv = input_card_cvv.getText().toString().trim();
        if (holder.isEmpty()) {
            activity.showSnackBar("Enter the card holder name.");
        } else if (number.isEmpty()) {
            activity.showSnackBar("Enter the card number.");
        } else if (expiry.isEmpty()) {
            activity.showSnackBar("Enter the card expiry.");
        } else if (cvv.isEmpty()) {
            activity.showSnackBar("Enter the CVV.");
        } else {
            // Fields pass only the non-blank check; number, expiry and CVV go to the SDK exactly
            // as typed, with no format check here.
            CitrusClient.getInstance(activity).payByCard(new CardOption(holder, number, expiry, cvv), amount,
                    new Callback<TransactionResponse>() {
                        @Override
                        public void success(TransactionResponse transactionResponse) {
                            if (mListener != null) {
                                mListener.onPaymentComplete(paymentType, transactionResponse);
                            }
                        }

                        @Override
                        public void error(CitrusError error) {
                            // The form is left as it is, so the member can correct it and tap pay
                            // again.
                            activity.showSnackBar(error.getMessage());
                        }
                    });
        }
    }

    @Override
    public void onBack() {
        // Always lands on a new HomeFragment, whichever screen opened this one.
        activity.backwardFragment(new HomeFragment());
    }
}
