package in.telvario.poloclub.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.belretia.sdk.payment.PaymentOption;

import java.util.List;

/**
 * Lists the member's saved payment options, one text row each.
 */
public class SavedOptionsAdapter extends ArrayAdapter<PaymentOption> {

    public SavedOptionsAdapter(Context context, List<PaymentOption> options) {
        super(context, android.R.layout.simple_list_item_1, options);
    }
}
