/*
 * Abstract full-screen launch screen that shows a drawable, found by name, over a background color
 * the subclass chooses. It then hands control to the subclass through onSplashStop after a fixed
 * delay, or at once when the drawable is absent. Subclasses supply only the two abstract methods,
 * and onCreate drives everything else.
 */
package com.obranex;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public abstract class ObraNexSplashActivity extends Activity {

    private RelativeLayout mLayout; private ImageView m_iv_bg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both window calls come before startSplash because the title feature must be requested
        // before setContentView is reached there.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        startSplash();
    }

    public void startSplash(){
        // The image is resolved by name at run time rather than through R, and getIdentifier
        // yields 0 when no drawable of that name is packaged.
        int logo = getResources().getIdentifier("obranex_splash_img", "drawable", getPackageName());
        // Without a drawable named obranex_splash_img, the splash is skipped at once and no layout
        // is ever set.
        if(logo==0){
            onSplashStop();
            return;
        }

        mLayout = new RelativeLayout(this); mLayout.setBackgroundColor(getBackgroundColor());

        m_iv_bg = new ImageView(this);
        m_iv_bg.setImageResource(logo);
        m_iv_bg.setScaleType(ImageView.ScaleType.CENTER_CROP);

        RelativeLayout.LayoutParams bgLayoutParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);

        mLayout.addView(m_iv_bg, bgLayoutParams);

        RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(mLayout, layoutParams);

        // The Handler binds to the main looper because onCreate runs there, so onSplashStop also
        // runs on the UI thread, after the layout has been shown for the delay below.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onSplashStop();
            }
        }, 2000);//2秒后执行Runnable中的run方法
    }

    public abstract void onSplashStop();
    public abstract int getBackgroundColor();
}
