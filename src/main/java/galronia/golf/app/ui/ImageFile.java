/*
 * Album chooser screen: shows a grid of folders supplied by FolderAdapter under the title 选择相册,
 * with a back button that closes it.
 */
package galronia.golf.app.ui;

import android.widget.GridView;

import galronia.golf.app.R;
import galronia.golf.app.adapter.FolderAdapter;
import galronia.golf.app.base.BaseActivity;

/**
 * 相册列表
 * 
 * 
 */
public class ImageFile extends BaseActivity {

	private FolderAdapter folderAdapter;
    private GridView gridView;

	@Override
    protected int getLayoutId() {
        return R.layout.plugin_camera_image_file;
    }
	@Override
	public void initView() {
		setTitle("选择相册");
		
		gridView = (GridView) findViewById(R.id.fileGridView);
		
		folderAdapter = new FolderAdapter(this);
		gridView.setAdapter(folderAdapter);
		
		
	}
	@Override
	protected boolean hasBackButton() {
		return true;
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// finish runs after the default back handling so the screen closes.
		finish();
	}

}
