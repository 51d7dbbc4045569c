/*
 * Wires the fifteen view fields of PersonalInfoActivity to the views of its inflated layout and
 * clears them again: bind fills each field, and unbind sets the same fields back to null. Each
 * field is matched by the resource id named in its @Bind annotation. This code assigns the fields
 * directly, so they cannot be private. A field renamed, retyped or given a new id in the activity
 * must change here as well.
 */
package com.dortelor.mansnest.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dortelor.mansnest.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalInfoActivity$$ViewBinder<T extends PersonalInfoActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * For each view, findRequiredView looks it up by id in source and fails with the quoted field
     * description if the layout lacks it. castView then converts the view to the field's declared
     * type, so iv_user_photo becomes the CircleImageView ivUserPhoto. One local variable is reused
     * for every lookup, and the pairs do not depend on each other's order.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_user_photo, "field 'ivUserPhoto'");
        target.ivUserPhoto = finder.castView(view, R.id.iv_user_photo, "field 'ivUserPhoto'");
        view = finder.findRequiredView(source, R.id.rl_set_user_photo, "field 'rlSetUserPhoto'");
        target.rlSetUserPhoto = finder.castView(view, R.id.rl_set_user_photo, "field 'rlSetUserPhoto'");
        view = finder.findRequiredView(source, R.id.et_user_name, "field 'etUserName'");
        target.etUserName = finder.castView(view, R.id.et_user_name, "field 'etUserName'");
        view = finder.findRequiredView(source, R.id.et_nick_name, "field 'etNickName'");
        target.etNickName = finder.castView(view, R.id.et_nick_name, "field 'etNickName'");
        view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
        target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
        view = finder.findRequiredView(source, R.id.tv_user_sex, "field 'tvUserSex'");
        target.tvUserSex = finder.castView(view, R.id.tv_user_sex, "field 'tvUserSex'");
        view = finder.findRequiredView(source, R.id.rl_user_sex, "field 'rlUserSex'");
        target.rlUserSex = finder.castView(view, R.id.rl_user_sex, "field 'rlUserSex'");
        view = finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'");
        target.tvAge = finder.castView(view, R.id.tv_age, "field 'tvAge'");
        view = finder.findRequiredView(source, R.id.tv_user_age, "field 'tvUserAge'");
        target.tvUserAge = finder.castView(view, R.id.tv_user_age, "field 'tvUserAge'");
        view = finder.findRequiredView(source, R.id.rl_user_age, "field 'rlUserAge'");
        target.rlUserAge = finder.castView(view, R.id.rl_user_age, "field 'rlUserAge'");
        view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
        target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
        view = finder.findRequiredView(source, R.id.rl_bind_phone, "field 'rlBindPhone'");
        target.rlBindPhone = finder.castView(view, R.id.rl_bind_phone, "field 'rlBindPhone'");
        view = finder.findRequiredView(source, R.id.tv_email, "field 'tvEmail'");
        target.tvEmail = finder.castView(view, R.id.tv_email, "field 'tvEmail'");
        view = finder.findRequiredView(source, R.id.rl_bind_email, "field 'rlBindEmail'");
        target.rlBindEmail = finder.castView(view, R.id.rl_bind_email, "field 'rlBindEmail'");
        // rlUserNick is the row whose click opens the nickname editor in the activity.
        view = finder.findRequiredView(source, R.id.rl_user_nick, "field 'rlUserNick'");
        target.rlUserNick = finder.castView(view, R.id.rl_user_nick, "field 'rlUserNick'");
    }

    /**
     * Clears every field that bind filled, so the activity stops holding these views; any later
     * use of the fields sees null.
     */
    @Override
    public void unbind(T target) {
        target.ivUserPhoto = null;
        target.rlSetUserPhoto = null;
        target.etUserName = null;
        target.etNickName = null;
        target.tvSex = null;
        target.tvUserSex = null;
        target.rlUserSex = null;
        target.tvAge = null;
        target.tvUserAge = null;
        target.rlUserAge = null;
        target.tvPhone = null;
        target.rlBindPhone = null;
        target.tvEmail = null;
        target.rlBindEmail = null;
        target.rlUserNick = null;
    }
}
