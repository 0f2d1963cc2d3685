/*
 * Full-screen image viewer that the user swipes through. The caller passes a list of full image
 * URLs and a starting index, and a ViewPager builds one ImageView per page, loading each URL
 * through the shared ImageLoader. When EXTRA_COVER is true, a button appears that saves the page
 * on screen as the community cover through AppContext.setString. It then closes this screen
 * together with the two cover-picking screens.
 */
package galronia.golf.app.ui;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import galronia.golf.app.AppContext;
import galronia.golf.app.AppManager;
import galronia.golf.app.R;
import galronia.golf.app.base.BaseActivity;

import java.util.List;

/**
 * 图片浏览：左右滑动查看一组图片，从指定的一张开始（动态的图片、系统封面）
 */
public class ImageGalleryActivity extends BaseActivity {

    /** 图片的完整地址（ArrayList<String>） */
    public static final String EXTRA_URLS = "urls";
    /** 先显示的图片序号 */
    public static final String EXTRA_POSITION = "position";
    /** 浏览的是系统封面：可把当前这张设为社区封面 */
    public static final String EXTRA_COVER = "cover";

    /**
     * Shared by every page. Pages show pic_default while loading, on failure or for an empty URL,
     * and loaded images are cached in memory and on disk and rotated by their EXIF data.
     */
    private final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnFail(R.drawable.pic_default)
            .showImageOnLoading(R.drawable.pic_default)
            .showImageForEmptyUri(R.drawable.pic_default)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .build();

    @Override
    protected int getLayoutId() {
        return R.layout.image_gallery;
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    public void initView() {
        // Required: getCount dereferences this list, so a missing EXTRA_URLS extra fails as soon
        // as the pager asks for its size.
        final List<String> urls = getIntent().getStringArrayListExtra(EXTRA_URLS);
        final ViewPager pager = (ViewPager) findViewById(R.id.image_gallery_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so the key and the
                // view are compared by identity.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView iv = new ImageView(ImageGalleryActivity.this);
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageLoader.getInstance().displayImage(urls.get(position), iv, options);
                container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages scrolled far enough away are removed from the container, and
                // instantiateItem builds a fresh view if the user swipes back to them.
                container.removeView((View) object);
            }
        });
        // This is set after the adapter so the index refers to existing pages. Without the extra
        // the gallery opens at page 0.
        pager.setCurrentItem(getIntent().getIntExtra(EXTRA_POSITION, 0));
        if (getIntent().getBooleanExtra(EXTRA_COVER, false)) {
            View choose = findViewById(R.id.image_gallery_btn_cover);
            choose.setVisibility(View.VISIBLE);
            choose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 社区页先显示本地封面再显示网络封面，并上传待上传的本地封面：都换成这张系统封面
                    AppContext.setString("cover_net_path", urls.get(pager.getCurrentItem()));
                    AppContext.setString("cover_path", "");
                    AppContext.setString("cover_upload", "");
                    // Both cover-picking screens are closed through AppManager before this one
                    // finishes, so the user does not step back through them.
                    AppManager.getAppManager().finishActivity(CommunityCoverActivity.class);
                    AppManager.getAppManager().finishActivity(ChangCoverActivity.class);
                    finish();
                }
            });
        }
    }
}
