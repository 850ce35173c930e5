/*
 * Connects CustomerAnswerActivity's view fields and click handling to a given root view. The
 * constructor looks up each required view by id, assigns six fields and keeps three clickable
 * views. unbind then clears every field and listener, and it may run only once, since target
 * doubles as the already-cleared marker.
 */
package com.melreza.flycad.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreza.flycad.R;

/**
 * Binding for CustomerAnswerActivity: fills its view fields and routes clicks on answer_on,
 * answer_off and link to target.onClick.
 */
public class CustomerAnswerActivity_ViewBinding<T extends CustomerAnswerActivity> implements Unbinder {
    /**
     * Held until unbind, which sets it to null and uses that null to reject a second call.
     */
    protected T target;

    /**
     * These are kept only so unbind can remove the listeners from these views.
     */
    private View viewAnswerOn;
    private View viewAnswerOff;
    private View viewLink;

    @UiThread
    public CustomerAnswerActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type, and the
        // quoted text names the field in that error.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.feedbackTime = Utils.findRequiredViewAsType(source, R.id.feedback_time, "field 'feedbackTime'", TextView.class);
        target.feedbackQuestion = Utils.findRequiredViewAsType(source, R.id.feedback_question, "field 'feedbackQuestion'", TextView.class);
        target.feedbackAnswer = Utils.findRequiredViewAsType(source, R.id.feedback_answer, "field 'feedbackAnswer'", TextView.class);
        target.customerContact = Utils.findRequiredViewAsType(source, R.id.customer_contact, "field 'customerContact'", TextView.class);
        // link is both a field and a click target, so the view is found once, cast to TextView and
        // also kept for unbinding.
        view = Utils.findRequiredView(source, R.id.link, "field 'link' and method 'onClick'");
        target.link = Utils.castView(view, R.id.link, "field 'link'", TextView.class);
        viewLink = view;
        // DebouncingOnClickListener ignores further clicks until the main thread's next pass, so a
        // quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // answer_on and answer_off have no field, so only their listeners are set. All three
        // listeners call the same target.onClick and pass it the clicked view.
        view = Utils.findRequiredView(source, R.id.answer_on, "method 'onClick'");
        viewAnswerOn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.answer_off, "method 'onClick'");
        viewAnswerOff = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Subclasses that override unbind must call this version.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The fields are nulled so the activity keeps no view references after unbinding.
        target.toolbar = null;
        target.feedbackTime = null;
        target.feedbackQuestion = null;
        target.feedbackAnswer = null;
        target.customerContact = null;
        target.link = null;

        // Listeners are removed before the references are dropped, so later clicks on these views
        // no longer reach the activity.
        viewLink.setOnClickListener(null);
        viewLink = null;
        viewAnswerOn.setOnClickListener(null);
        viewAnswerOn = null;
        viewAnswerOff.setOnClickListener(null);
        viewAnswerOff = null;

        // Nulling target last marks the binding as cleared for the check at the top.
        this.target = null;
    }
}
