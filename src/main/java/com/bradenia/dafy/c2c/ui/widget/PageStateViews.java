/*
 * Holds the views that switch a screen between its normal body, an empty state, a system-update
 * notice and a load-error panel, all looked up by id in the given activity. Callers inflate
 * content into the body and toggle each panel's visibility, while the empty-state methods replace
 * a container's contents with a freshly built message view. Every helper except showEmptyState
 * does nothing when its view is missing, so screens without some of these layouts can still use
 * it.
 */
package com.bradenia.dafy.c2c.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.util.EmptyViewFactory;
import com.bradenia.dafy.c2c.util.ViewUtils;

/**
 * 页面状态相关视图集合
 */
public class PageStateViews {

    private LinearLayout bodyLayout;
    private LinearLayout emptyLayout;
    private LinearLayout systemUpdateLayout;
    private LinearLayout errorLayout;
    private TextView errorCauseText;
    /**
     * Set by the first showEmptyState call so the two entrance animations play only once per
     * instance.
     */
    private boolean emptyStyleApplied;

    public PageStateViews(Activity activity) {
        bindViews(activity);
    }

    private void bindViews(Activity activity) {
        // A null activity leaves every view null, which turns the guarded helpers into no-ops.
        if (activity != null) {
            bodyLayout = activity.findViewById(R.id.df_body_layout);
            this.emptyLayout = activity.findViewById(R.id.df_body_data_empty_layout);
            this.systemUpdateLayout = activity.findViewById(R.id.df_body_system_update_layout);
            this.errorLayout = activity.findViewById(R.id.df_body_load_error_layout);
            this.errorCauseText = activity.findViewById(R.id.df_body_load_error_cause_text);
        }
    }

    public void inflateBody(Context context, int bodyResId) {
        if (bodyLayout != null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Passing bodyLayout as root attaches the inflated views to it directly.
            inflater.inflate(bodyResId, bodyLayout);
        }
    }

    public LinearLayout getEmptyLayout() {
        return emptyLayout;
    }

    public void setEmptyLayout(LinearLayout emptyLayout) {
        this.emptyLayout = emptyLayout;
    }

    public LinearLayout getErrorLayout() {
        return errorLayout;
    }

    public void setErrorLayout(LinearLayout errorLayout) {
        this.errorLayout = errorLayout;
    }

    public LinearLayout getSystemUpdateLayout() {
        return systemUpdateLayout;
    }

    public void setSystemUpdateLayout(LinearLayout systemUpdateLayout) {
        this.systemUpdateLayout = systemUpdateLayout;
    }

    public TextView getErrorCauseText() {
        return errorCauseText;
    }

    public void setErrorCauseText(TextView errorCauseText) {
        this.errorCauseText = errorCauseText;
    }

    public LinearLayout getBodyLayout() {
        return bodyLayout;
    }

    public void setBodyLayout(LinearLayout bodyLayout) {
        this.bodyLayout = bodyLayout;
    }

    public void setErrorVisible(boolean visible) {
        if (errorLayout != null) {
            errorLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setErrorClickListener(View.OnClickListener listener) {
        if (errorLayout != null) {
            errorLayout.setOnClickListener(listener);
        }
    }

    /**
     * Takes a raw visibility constant, so INVISIBLE is possible here, whereas the boolean setters
     * map false to GONE.
     */
    public void setSystemUpdateVisibility(int visibility) {
        if (systemUpdateLayout != null) {
            systemUpdateLayout.setVisibility(visibility);
        }
    }

    public void setSystemUpdateVisible(boolean visible) {
        if (systemUpdateLayout != null) {
            systemUpdateLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setBodyVisible(boolean visible) {
        if (bodyLayout != null) {
            bodyLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void showMessageInGroup(Context context, ViewGroup viewGroup, String message, String button, View.OnClickListener listener) {
        // If the factory returns null nothing changes. A given viewGroup takes priority and
        // emptyLayout is the fallback when it is null; either target has its old children removed
        // first.
        View view = EmptyViewFactory.createEmptyView(context, message, button, listener);
        if (view != null) {
            if (viewGroup != null) {
                viewGroup.removeAllViews();
                viewGroup.addView(view);
            } else if (emptyLayout != null) {
                emptyLayout.removeAllViews();
                emptyLayout.addView(view);
            }
        }
    }

    public void showEmptyState(Context context, View hostView, String message, String button, View.OnClickListener listener) {
        View emptyView = View.inflate(context, R.layout.empty_layout, null);
        // hostView must be a LinearLayout, or null while emptyLayout is bound; otherwise the cast
        // or the calls below throw.
        LinearLayout target = hostView == null ? getEmptyLayout() : (LinearLayout) hostView;
        ImageView image = emptyView.findViewById(R.id.df_empty_layout_image);
        TextView text = emptyView.findViewById(R.id.df_empty_layout_message);
        TextView actionButton = emptyView.findViewById(R.id.df_empty_layout_button);

        target.setVisibility(View.VISIBLE);
        target.removeAllViews();
        target.addView(emptyView);
        text.setText(message);

        if (!emptyStyleApplied) {
            ViewUtils.showFromTop(image);
            ViewUtils.showFade(image);
            emptyStyleApplied = true;
        }
        // showRotate20 runs on every call, unlike the two entrance animations.
        ViewUtils.showRotate20(image);

        // A null button label hides the action button.
        if (button != null) {
            actionButton.setText(button);
            actionButton.setVisibility(View.VISIBLE);
        } else {
            actionButton.setVisibility(View.GONE);
        }

        // A new view is inflated on each call, so with a null listener the new button has no click
        // handler.
        if (listener != null) {
            actionButton.setOnClickListener(listener);
        }
    }

}
