/*
 * Grid of one system cover group. It reuses GridViewAdapter's cells but loads each image by its
 * full name under the big cover path, with no small-image suffix.
 */
package galronia.golf.app.adapter;

import android.content.Context;

import galronia.golf.app.AppConfig;
import galronia.golf.app.bean.CommunityCover;

import java.util.Collections;

/**
 * 一组系统封面：每格一张（AppConfig.SERVER_COVER_PATH_BIG之下的文件名）
 */
public class CoverAdapter extends GridViewAdapter {

    public CoverAdapter(CommunityCover cover, Context context) {
        // A group with no images gives an empty grid instead of a null list, which
        // GridViewAdapter.getCount could not handle.
        super(context, cover.getBackgroundImgs() == null ? Collections.<String>emptyList() : cover.getBackgroundImgs());
    }

    @Override
    protected String url(String name) {
        // Overrides the base small-image rule: name x.jpg loads as SERVER_COVER_PATH_BIG + x.jpg,
        // unchanged.
        return AppConfig.SERVER_COVER_PATH_BIG + name;
    }
}
