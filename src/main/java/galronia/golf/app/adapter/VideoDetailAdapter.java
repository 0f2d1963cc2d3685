/*
 * Same-member video list for the detail screen. It reuses the base grid with its own layout, shows
 * the shooting date and marks one item as playing.
 */
package galronia.golf.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import galronia.golf.app.R;
import galronia.golf.app.bean.ShotBean;

import java.util.List;

/**
 * 视频详情下方同一会员的其他视频：首帧图片、拍摄时间，正在播放的一个标出“播放中”
 */
public class VideoDetailAdapter extends MoreVideoAdapter {

    public VideoDetailAdapter(List<ShotBean> list, Context context) {
        super(list, context, R.layout.video_detail_item);
    }

    /** 标出正在播放的视频（按视频编号） */
    public void setPlaying(ShotBean playing) {
        for (int i = 0; i < getCount(); i++) {
            ShotBean sb = list.get(i);
            // Matches by myNo. A null argument, or an item without myNo, leaves that item
            // unmarked, so passing null clears every mark. The flag is stored on the ShotBean
            // objects themselves.
            sb.setIsPlaying(playing != null && sb.getMyNo() != null && sb.getMyNo().equals(playing.getMyNo()));
        }
        notifyDataSetChanged();
    }

    @Override
    protected void bind(View item, ShotBean sb) {
        ((TextView) item.findViewById(R.id.video_detail_item_tv_date)).setText(sb.getMyRegDate());
        // Reads the flag that setPlaying stored, so the label follows the most recent setPlaying
        // call.
        item.findViewById(R.id.video_detail_item_tv_playing).setVisibility(sb.isPlaying() ? View.VISIBLE : View.GONE);
    }
}
