/*
 * Fills GuildHomeActivity's view fields with views looked up by ID, and clears them again on
 * unbind. The one-argument constructor searches the activity's decor view, while the two-argument
 * one searches any given root view. Every lookup is required, so a missing view or one of the
 * wrong type throws at bind time rather than leaving a null field.
 */
package com.dd373.game.personcenter.guild;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dd373.game.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class GuildHomeActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can clear the fields. The first unbind sets it to null.
   */
  private GuildHomeActivity target;

  public GuildHomeActivity_ViewBinding(GuildHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GuildHomeActivity_ViewBinding(GuildHomeActivity target, View source) {
    this.target = target;

    // Each description string names the field, for use in the exception thrown when the view is
    // missing or of another type.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", RelativeLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivGuildHead = Utils.findRequiredViewAsType(source, R.id.iv_guild_head, "field 'ivGuildHead'", CircleImageView.class);
    target.tvGuildName = Utils.findRequiredViewAsType(source, R.id.tv_guild_name, "field 'tvGuildName'", TextView.class);
    target.ivId = Utils.findRequiredViewAsType(source, R.id.iv_id, "field 'ivId'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.gvPerson = Utils.findRequiredViewAsType(source, R.id.gv_person, "field 'gvPerson'", GridView.class);
    target.llMember = Utils.findRequiredViewAsType(source, R.id.ll_member, "field 'llMember'", LinearLayout.class);
    target.rlApplicationRecord = Utils.findRequiredViewAsType(source, R.id.rl_application_record, "field 'rlApplicationRecord'", RelativeLayout.class);
    target.rlOrderStatistics = Utils.findRequiredViewAsType(source, R.id.rl_order_statistics, "field 'rlOrderStatistics'", RelativeLayout.class);
    target.rlChatroomStatistics = Utils.findRequiredViewAsType(source, R.id.rl_chatroom_statistics, "field 'rlChatroomStatistics'", RelativeLayout.class);
    target.rlOperatingRules = Utils.findRequiredViewAsType(source, R.id.rl_operating_rules, "field 'rlOperatingRules'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    GuildHomeActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so this binding no longer refers to the activity.
    this.target = null;

    // Setting every bound field to null releases the activity's references to these views.
    target.back = null;
    target.toolbarTitle = null;
    target.toolbarSubtitle = null;
    target.toolbar = null;
    target.ivGuildHead = null;
    target.tvGuildName = null;
    target.ivId = null;
    target.tvNumber = null;
    target.gvPerson = null;
    target.llMember = null;
    target.rlApplicationRecord = null;
    target.rlOrderStatistics = null;
    target.rlChatroomStatistics = null;
    target.rlOperatingRules = null;
  }
}
