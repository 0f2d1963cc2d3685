/*
 * Shows one member's avatar at full size. The UserDetail passed as the "bean" extra supplies the
 * title (the nickname) and the image file name, and tapping the image closes the screen.
 */
package galronia.golf.app.ui;

import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import galronia.golf.app.AppConfig;
import galronia.golf.app.R;
import galronia.golf.app.base.BaseActivity;
import galronia.golf.app.bean.UserDetail;

/**
 * 大图查看会员头像（extra "bean"），点击关闭
 */
public class HeadBigActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.head_big;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    public void initView() {
        // The "bean" extra must be present, because it is cast to UserDetail and dereferenced
        // straight away.
        UserDetail ud = (UserDetail) getIntent().getSerializableExtra("bean");
        setTitle(ud.getMemberNick());
        ImageView iv = (ImageView) findViewById(R.id.head_big_iv);
        iv.setOnClickListener(this);
        // The URL is SERVER_HEAD_PIC_PATH followed by the stored image name. A failed load or an
        // empty URI falls back to head_default.
        ImageLoader.getInstance().displayImage(AppConfig.SERVER_HEAD_PIC_PATH + ud.getMemberImg(), iv,
                new DisplayImageOptions.Builder().showImageOnFail(R.drawable.head_default)
                        .showImageForEmptyUri(R.drawable.head_default).build());
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
