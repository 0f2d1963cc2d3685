/*
 * Adds nothing to MoreVideoAdapter; rows use its default layout and nickname binding.
 */
package galronia.golf.app.adapter;

import android.content.Context;

import galronia.golf.app.bean.ShotBean;

import java.util.List;

/**
 * 首页的推荐视频网格，与全部视频的网格相同：首帧图片和上传者昵称
 */
public class VideoRecommendAdapter extends MoreVideoAdapter {

    public VideoRecommendAdapter(List<ShotBean> list, Context context) {
        super(list, context);
    }
}
