/*
 * The fallback channel's order confirmation dialog. It needs a union_orderNo argument and
 * DataManager's mOrderInfo to be set before it is shown, because onCreateView reads both without
 * checks. Pay adds uid and orderNo to the public parameters, sends them to the connector's
 * verifyPayUnionSDK, and closes.
 */
package com.obranex.ui.fragment;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrevex.cpsdk.R;
import com.obranex.base.DefaultSDK;
import com.obranex.manager.DataManager;
import com.obranex.modle.SYOrderInfo;
import com.obranex.network.UrlHttpUtil;

import java.util.SortedMap;

/**
 * The fallback channel's pay: shows the order, and pay asks the backend to verify it. Closing it
 * reports the cancelled-pay code 10400.
 */
public class PayFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.obranex_fragment_pay, container, false);
        final String orderNo = getArguments().getString("union_orderNo");
        // Three lines of text: goods name, amount with the currency suffix, and order number; an
        // amount of 6.0 shows as 6.0.
        SYOrderInfo order = DataManager.getInstance().mOrderInfo;
        ((TextView) view.findViewById(R.id.obranex_tv_order_detail))
                .setText(order.getGoodsName() + "\n" + order.getAmount() + "元\n" + orderNo);
        view.findViewById(R.id.obranex_btn_center).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SortedMap<String, String> params = UrlHttpUtil.getPublicParams(getActivity());
                params.put("uid", DataManager.getInstance().cp_uid);
                params.put("orderNo", orderNo);
                // The pay result arrives through the connector; this fragment only closes.
                DefaultSDK.getInstance().iConnector.verifyPayUnionSDK(getActivity(), params);
                dismiss();
            }
        });
        view.findViewById(R.id.obranex_iv_title_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // dismiss runs first, so the dialog is already closing when the game's onPayResult
                // runs, and in ExampleGameActivity that handler ends the session.
                DefaultSDK.getInstance().mSDKCallBack.onPayResult(10400);
            }
        });
        return view;
    }

    public void show(Activity activity) {
        show(activity.getFragmentManager(), "PayFragment");
    }
}
