/*
 * Binds the comment screen's four views onto its fields: inject looks up each id in the given
 * source and casts it to the field's type, and reset nulls the same fields so the views can be
 * released.
 */
package galronia.golf.app.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import galronia.golf.app.R;

public class BranchCommentActivity$$ViewInjector {
  /**
   * findRequiredView fails with an error naming the field when an id is absent, and a view of
   * another type fails the cast.
   */
  public static void inject(ButterKnife.Finder finder, final BranchCommentActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_commentcontent, "field 'et_commentcontent'");
    target.et_commentcontent = (EditText) view;
    view = finder.findRequiredView(source, R.id.bt_isinnominate, "field 'bt_isinnominate'");
    target.bt_isinnominate = (ImageView) view;
    view = finder.findRequiredView(source, R.id.bt_commit, "field 'bt_commit'");
    target.bt_commit = (Button) view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = (ImageView) view;
  }

  public static void reset(BranchCommentActivity target) {
    target.et_commentcontent = null;
    target.bt_isinnominate = null;
    target.bt_commit = null;
    target.iv_back = null;
  }
}
