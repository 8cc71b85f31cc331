/*
 * A dialog fragment with account and password fields. Its login button validates them, builds the
 * public parameter map and hands it to DefaultSDK's connector. The result comes back through the
 * connector rather than this fragment, which closes right after sending.
 */
package com.obranex.ui.fragment;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dalrevex.cpsdk.R;
import com.obranex.base.DefaultSDK;
import com.obranex.network.UrlHttpUtil;
import com.obranex.ui.UnionToast;

import java.util.SortedMap;

/**
 * The fallback channel's login: account and password go to the backend's login.
 */
public class LoginFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.obranex_fragment_login, container, false);
        final EditText account = view.findViewById(R.id.obranex_et_login_account);
        final EditText password = view.findViewById(R.id.obranex_et_login_password);
        view.findViewById(R.id.obranex_btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If either field is empty, a toast is shown and the dialog stays open, so nothing
                // is sent.
                if (TextUtils.isEmpty(account.getText()) || TextUtils.isEmpty(password.getText())) {
                    UnionToast.showToast(getActivity(), "请输入账号和密码");
                    return;
                }
                SortedMap<String, String> params = UrlHttpUtil.getPublicParams(getActivity());
                // The account goes in under the key uid, next to appId, channelId, sdkVersion and
                // time.
                params.put("uid", account.getText().toString());
                params.put("password", password.getText().toString());
                DefaultSDK.getInstance().iConnector.loginUnionSDK(getActivity(), params);
                dismiss();
            }
        });
        return view;
    }

    /**
     * Shown through the activity's framework FragmentManager under the tag LoginFragment.
     */
    public void show(Activity activity) {
        show(activity.getFragmentManager(), "LoginFragment");
    }
}
