/*
 * Binds the views of the activity's layout to fields of a DwgActivity and routes their clicks to
 * the activity, using the ButterKnife helper calls. The constructor looks up each view by resource
 * id from the given source view, casts it to the field's declared type and stores it on the
 * target. For views that take clicks, it attaches a debouncing listener that forwards to the
 * target's single onClick method and keeps the raw view in a private field of its own. unbind is
 * the counterpart: it clears every target field, detaches each stored listener and drops the
 * target, and it can succeed only once per binding.
 */
package com.melreza.flycad.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreza.flycad.R;
import com.melreza.flycad.widget.AudioViewGroup;
import com.melreza.flycad.widget.CheckBoxView;
import com.melreza.flycad.widget.ExportBoxView;
import com.melreza.flycad.widget.FrameView;
import com.melreza.flycad.widget.ImageViewGroup;
import com.melreza.flycad.widget.MagnifierView;
import com.melreza.flycad.widget.MeasureView;
import com.melreza.flycad.widget.MyWordsListScrollView;
import com.melreza.flycad.widget.ResultView;
import com.melreza.flycad.widget.RulerView;
import com.melreza.flycad.widget.TasksCompletedView;
import com.eltalia.android.TeighaDwgView;

/**
 * Implements Unbinder so the caller can keep this object and later call unbind to release the
 * views. The bound parameter T lets the same binding serve a DwgActivity subclass, since every
 * assignment writes through T to fields that DwgActivity declares.
 */
public class DwgActivity_ViewBinding<T extends DwgActivity> implements Unbinder {
    /**
     * The activity whose fields are filled in; unbind reads it to know what to clear and sets it
     * to null at the end, which is how a second unbind call is detected and rejected.
     */
    protected T target;

    /**
     * Each private View field from here down holds a view that got a click listener in the
     * constructor. They are kept apart from the target's fields so unbind can still reach the view
     * to remove its listener after the target's fields have been nulled.
     */
    private View drawRangeView;

    private View drawRulerView;

    private View drawInsertView;

    private View drawModelView;

    private View openingView;

    private View measureAreaSetView;

    private View measureAreaRetrySetView;

    private View measureLookView;

    private View measureRecordView;

    private View actionFinishView;

    private View insertTextView;

    private View insertPictureView;

    private View insertVoiceView;

    private View insertHandLineView;

    private View insertCloudLineView;

    private View insertPolyLineView;

    private View insertCircularView;

    private View insertImgBlockView;

    private View insertLineView;

    private View insertRectView;

    private View measureLengthView;

    private View measureAreaView;

    private View measureQuickAreaView;

    private View measureRectView;

    private View measureArcView;

    private View measureAngleView;

    private View measurePositionView;

    private View measureProportionView;

    private View insertEditView;

    private View insertCopyView;

    private View insertDeleteView;

    private View insertOpenView;

    private View insertColorView;

    private View switchResultView;

    private View menuZoomView;

    private View exportResetView;

    private View insertSwitchLineView;

    private View insertRevokeView;

    private View insertAutoCloseView;

    private View insertOkView;

    private View rulerRecordView;

    private View rulerResultView;

    private View setWhiteColorView;

    private View setBlackColorView;

    private View setRedColorView;

    private View setYellowColorView;

    private View setGreenColorView;

    private View setBlueColorView;

    private View setOkView;

    /**
     * This and the fields below it belong to views bound for clicks only: the target has no field
     * for them, so this binding's own reference is the only handle unbind has for detaching their
     * listeners.
     */
    private View drawingView;

    private View layerView;

    private View insertHelpView;

    private View insertCloseView;

    private View switchRulerView;

    private View resetRulerView;

    private View exportHelpView;

    private View editHelpView;

    private View editCloseView;

    private View openVipView;

    private View vipTipCloseView;

    private View exportCloseHelpView;

    private View exportCloseView;

    private View exportOkView;

    /**
     * Must run on the main thread, since it attaches listeners to live views. Because clicks are
     * also delivered on that thread, no listener set up here can fire before the constructor
     * returns and the target's fields are all filled in. If any id is missing or any view has the
     * wrong type, the exception leaves the constructor and no Unbinder is returned.
     */
    @UiThread
    public DwgActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Scratch variable reused for every view that needs both a typed field and a stored raw
        // reference; it is overwritten before each use.
        View view;
        // findRequiredViewAsType looks up the id under source and casts the result to the given
        // class. A missing view or a wrong type raises IllegalStateException, and the quoted text
        // such as "field 'mRoot'" goes into that message to say which binding failed.
        target.mRoot = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'mRoot'", FrameLayout.class);
        // The drawing surface is bound like any other required view; the cast to TeighaDwgView
        // fails if the layout puts a different view type at dwg_view.
        target.mView = Utils.findRequiredViewAsType(source, R.id.dwg_view, "field 'mView'", TeighaDwgView.class);
        target.radioBottom = Utils.findRequiredViewAsType(source, R.id.radio_bottom, "field 'radioBottom'", RadioGroup.class);
        // Clickable views take two steps: findRequiredView fetches the untyped view, and castView
        // checks its type. Splitting them keeps the untyped view in hand for the listener and for
        // drawRangeView. The description names both the field and the method, so a failure message
        // points at both uses.
        view = Utils.findRequiredView(source, R.id.draw_range, "field 'drawRange' and method 'onClick'");
        target.drawRange = Utils.castView(view, R.id.draw_range, "field 'drawRange'", CheckBox.class);
        // Saved so unbind can call setOnClickListener(null) on this exact view later.
        drawRangeView = view;
        // DebouncingOnClickListener shares one enabled flag across all its instances. A click
        // clears it and posts a task to set it again, so a second tap on any debounced view that
        // arrives before that task runs is dropped. For example, two taps on drawRange and
        // drawRuler delivered in the same pass of the message loop reach onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every clickable view in this binding forwards to the same target.onClick, so the
                // activity has to tell the source apart from v, for instance by its id.
                target.onClick(v);
            }
        });
        // Same look-up, cast, store and listen sequence as drawRange, here for the draw_ruler
        // CheckBox.
        view = Utils.findRequiredView(source, R.id.draw_ruler, "field 'drawRuler' and method 'onClick'");
        target.drawRuler = Utils.castView(view, R.id.draw_ruler, "field 'drawRuler'", CheckBox.class);
        drawRulerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The draw_insert CheckBox follows the same pattern; its listener also forwards to the
        // shared onClick.
        view = Utils.findRequiredView(source, R.id.draw_insert, "field 'drawInsert' and method 'onClick'");
        target.drawInsert = Utils.castView(view, R.id.draw_insert, "field 'drawInsert'", CheckBox.class);
        drawInsertView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The draw_model CheckBox is the last of this group of CheckBoxes that are bound for both
        // a field and clicks.
        view = Utils.findRequiredView(source, R.id.draw_model, "field 'drawModel' and method 'onClick'");
        target.drawModel = Utils.castView(view, R.id.draw_model, "field 'drawModel'", CheckBox.class);
        drawModelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The views from here to progressBar are bound by field only. They get no listener, so
        // unbind only nulls them on the target and keeps no separate reference.
        target.tabBottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'tabBottom'", LinearLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.rangeArrow = Utils.findRequiredViewAsType(source, R.id.range_arrow, "field 'rangeArrow'", ImageView.class);
        target.positionRangeArrow = Utils.findRequiredViewAsType(source, R.id.position_range_arrow, "field 'positionRangeArrow'", ImageView.class);
        target.moveArrow = Utils.findRequiredViewAsType(source, R.id.move_arrow, "field 'moveArrow'", ImageView.class);
        target.moveLocusArrow = Utils.findRequiredViewAsType(source, R.id.move_locus_arrow, "field 'moveLocusArrow'", ImageView.class);
        target.moveFork = Utils.findRequiredViewAsType(source, R.id.move_fork, "field 'moveFork'", ImageView.class);
        target.moveAreaCross = Utils.findRequiredViewAsType(source, R.id.move_area_cross, "field 'moveAreaCross'", ImageView.class);
        // CheckBoxView, ExportBoxView and FrameView are app-specific view classes; the cast
        // succeeds only if the layout declares those exact types (or subclasses) at these ids.
        target.checkboxView = Utils.findRequiredViewAsType(source, R.id.checkbox_view, "field 'checkboxView'", CheckBoxView.class);
        target.exportView = Utils.findRequiredViewAsType(source, R.id.export_view, "field 'exportView'", ExportBoxView.class);
        target.frameView = Utils.findRequiredViewAsType(source, R.id.frame_view, "field 'frameView'", FrameView.class);
        // The field is named progressBar but is cast to TasksCompletedView, so the layout element
        // at progress_bar must be that class.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", TasksCompletedView.class);
        // The view with id opening is bound to the field progressTitle, so the field name and the
        // id differ; its clicks also go to onClick, and its stored reference is openingView.
        view = Utils.findRequiredView(source, R.id.opening, "field 'progressTitle' and method 'onClick'");
        target.progressTitle = Utils.castView(view, R.id.opening, "field 'progressTitle'", TextView.class);
        openingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // findRequiredView without a type returns a plain View, so progressOpen is taken as
        // whatever view the layout places at progress_bar_open without any cast check.
        target.progressOpen = Utils.findRequiredView(source, R.id.progress_bar_open, "field 'progressOpen'");
        // The field rect_magnifier keeps its underscore name as it stands and is bound to the id
        // magnifier as a MagnifierView.
        target.rect_magnifier = Utils.findRequiredViewAsType(source, R.id.magnifier, "field 'rect_magnifier'", MagnifierView.class);
        target.rulerView = Utils.findRequiredViewAsType(source, R.id.ruler_view, "field 'rulerView'", RulerView.class);
        target.measureView = Utils.findRequiredViewAsType(source, R.id.measure_view, "field 'measureView'", MeasureView.class);
        target.resultView = Utils.findRequiredViewAsType(source, R.id.result_view, "field 'resultView'", ResultView.class);
        // measure_area_set and the three buttons after it are RadioButtons. They get a plain click
        // listener here; any checked-change handling would have to be set up elsewhere.
        view = Utils.findRequiredView(source, R.id.measure_area_set, "field 'measureAreaSet' and method 'onClick'");
        target.measureAreaSet = Utils.castView(view, R.id.measure_area_set, "field 'measureAreaSet'", RadioButton.class);
        measureAreaSetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The retry button for area measuring is bound the same way, and its listener is stored in
        // measureAreaRetrySetView for removal.
        view = Utils.findRequiredView(source, R.id.measure_area_retry_set, "field 'measureAreaRetrySet' and method 'onClick'");
        target.measureAreaRetrySet = Utils.castView(view, R.id.measure_area_retry_set, "field 'measureAreaRetrySet'", RadioButton.class);
        measureAreaRetrySetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.measure_look, "field 'measureLook' and method 'onClick'");
        target.measureLook = Utils.castView(view, R.id.measure_look, "field 'measureLook'", RadioButton.class);
        measureLookView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // measure_record is the last of this group of RadioButtons bound for both a field and
        // clicks.
        view = Utils.findRequiredView(source, R.id.measure_record, "field 'measureRecord' and method 'onClick'");
        target.measureRecord = Utils.castView(view, R.id.measure_record, "field 'measureRecord'", RadioButton.class);
        measureRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // positionPoint is bound for its field only, so it has no listener to detach in unbind.
        target.positionPoint = Utils.findRequiredViewAsType(source, R.id.position_point, "field 'positionPoint'", ImageView.class);
        // A TextView that takes clicks; castView checks only that the view is a TextView, so a
        // Button subclass in the layout would also pass.
        view = Utils.findRequiredView(source, R.id.action_finish, "field 'actionFinish' and method 'onClick'");
        target.actionFinish = Utils.castView(view, R.id.action_finish, "field 'actionFinish'", TextView.class);
        actionFinishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The views from here to radioInsertTap hold layout containers and a RecyclerView that the
        // activity fills in; none of them gets a listener.
        target.measureResult = Utils.findRequiredViewAsType(source, R.id.measure_result, "field 'measureResult'", RadioGroup.class);
        target.measureLayout = Utils.findRequiredViewAsType(source, R.id.measure_layout, "field 'measureLayout'", HorizontalScrollView.class);
        target.modelLayout = Utils.findRequiredViewAsType(source, R.id.model_layout, "field 'modelLayout'", LinearLayout.class);
        // The RecyclerView is only looked up here; its adapter and layout manager are not set in
        // this binding.
        target.headRecycleView = Utils.findRequiredViewAsType(source, R.id.head_recycle_view, "field 'headRecycleView'", RecyclerView.class);
        target.insertLayout = Utils.findRequiredViewAsType(source, R.id.insert_layout, "field 'insertLayout'", HorizontalScrollView.class);
        target.radioInsertTap = Utils.findRequiredViewAsType(source, R.id.radio_insert_tap, "field 'radioInsertTap'", RadioGroup.class);
        // The insert buttons from here to insert_rect are RadioButtons that each forward clicks to
        // onClick and keep their raw view in a matching private field.
        view = Utils.findRequiredView(source, R.id.insert_text, "field 'insertText' and method 'onClick'");
        target.insertText = Utils.castView(view, R.id.insert_text, "field 'insertText'", RadioButton.class);
        insertTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The id insert_picture is bound to the field insertImg, while the stored reference is
        // named insertPictureView after the id.
        view = Utils.findRequiredView(source, R.id.insert_picture, "field 'insertImg' and method 'onClick'");
        target.insertImg = Utils.castView(view, R.id.insert_picture, "field 'insertImg'", RadioButton.class);
        insertPictureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.insert_voice, "field 'insertVoice' and method 'onClick'");
        target.insertVoice = Utils.castView(view, R.id.insert_voice, "field 'insertVoice'", RadioButton.class);
        insertVoiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The ids of this and the next two buttons use camel case (insert_handLine and so on), so
        // lookups have to match those exact names in R.id.
        view = Utils.findRequiredView(source, R.id.insert_handLine, "field 'insertHandLine' and method 'onClick'");
        target.insertHandLine = Utils.castView(view, R.id.insert_handLine, "field 'insertHandLine'", RadioButton.class);
        insertHandLineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.insert_cloudLine, "field 'insertCloudLine' and method 'onClick'");
        target.insertCloudLine = Utils.castView(view, R.id.insert_cloudLine, "field 'insertCloudLine'", RadioButton.class);
        insertCloudLineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The id insert_polyLine goes to the field insertPolyline, with a lower-case l, and to
        // insertPolyLineView; these spellings must be kept as they stand.
        view = Utils.findRequiredView(source, R.id.insert_polyLine, "field 'insertPolyline' and method 'onClick'");
        target.insertPolyline = Utils.castView(view, R.id.insert_polyLine, "field 'insertPolyline'", RadioButton.class);
        insertPolyLineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.insert_circular, "field 'insertCircular' and method 'onClick'");
        target.insertCircular = Utils.castView(view, R.id.insert_circular, "field 'insertCircular'", RadioButton.class);
        insertCircularView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // insert_imgBlock is a separate button from insert_picture, with its own field and stored
        // view.
        view = Utils.findRequiredView(source, R.id.insert_imgBlock, "field 'insertImgBlock' and method 'onClick'");
        target.insertImgBlock = Utils.castView(view, R.id.insert_imgBlock, "field 'insertImgBlock'", RadioButton.class);
        insertImgBlockView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.insert_line, "field 'insertLine' and method 'onClick'");
        target.insertLine = Utils.castView(view, R.id.insert_line, "field 'insertLine'", RadioButton.class);
        insertLineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.insert_rect, "field 'insertRect' and method 'onClick'");
        target.insertRect = Utils.castView(view, R.id.insert_rect, "field 'insertRect'", RadioButton.class);
        insertRectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // insertTip and insertTop are bound for their fields only and get no listener.
        target.insertTip = Utils.findRequiredViewAsType(source, R.id.insert_tip, "field 'insertTip'", LinearLayout.class);
        target.insertTop = Utils.findRequiredViewAsType(source, R.id.insert_top, "field 'insertTop'", TextView.class);
        // The measuring tools from here to measure_proportion are RadioButtons, each bound to a
        // field and to onClick with the same two-step look-up.
        view = Utils.findRequiredView(source, R.id.measure_length, "field 'measureLength' and method 'onClick'");
        target.measureLength = Utils.castView(view, R.id.measure_length, "field 'measureLength'", RadioButton.class);
        measureLengthView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.measure_area, "field 'measureArea' and method 'onClick'");
        target.measureArea = Utils.castView(view, R.id.measure_area, "field 'measureArea'", RadioButton.class);
        measureAreaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.measure_quick_area, "field 'measureQuickArea' and method 'onClick'");
        target.measureQuickArea = Utils.castView(view, R.id.measure_quick_area, "field 'measureQuickArea'", RadioButton.class);
        measureQuickAreaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.measure_rect, "field 'measureRect' and method 'onClick'");
        target.measureRect = Utils.castView(view, R.id.measure_rect, "field 'measureRect'", RadioButton.class);
        measureRectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // measure_arc gets the same binding as the other measuring tools; only its id and field
        // names differ.
        view = Utils.findRequiredView(source, R.id.measure_arc, "field 'measureArc' and method 'onClick'");
        target.measureArc = Utils.castView(view, R.id.measure_arc, "field 'measureArc'", RadioButton.class);
        measureArcView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.measure_angle, "field 'measureAngle' and method 'onClick'");
        target.measureAngle = Utils.castView(view, R.id.measure_angle, "field 'measureAngle'", RadioButton.class);
        measureAngleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.measure_position, "field 'measurePosition' and method 'onClick'");
        target.measurePosition = Utils.castView(view, R.id.measure_position, "field 'measurePosition'", RadioButton.class);
        measurePositionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // measure_proportion is the last measuring tool, and its stored view measureProportionView
        // is cleared near the end of unbind's measure group.
        view = Utils.findRequiredView(source, R.id.measure_proportion, "field 'measureProportion' and method 'onClick'");
        target.measureProportion = Utils.castView(view, R.id.measure_proportion, "field 'measureProportion'", RadioButton.class);
        measureProportionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // rulerBox, rulerOutTip and editOperation are containers bound for their fields only.
        target.rulerBox = Utils.findRequiredViewAsType(source, R.id.ruler_box, "field 'rulerBox'", LinearLayout.class);
        target.rulerOutTip = Utils.findRequiredViewAsType(source, R.id.ruler_out_tip, "field 'rulerOutTip'", LinearLayout.class);
        target.editOperation = Utils.findRequiredViewAsType(source, R.id.edit_operation, "field 'editOperation'", LinearLayout.class);
        // The edit actions from here to insert_open are ImageViews that take clicks. castView
        // checks only for ImageView, so an ImageButton at these ids would also be accepted.
        view = Utils.findRequiredView(source, R.id.insert_edit, "field 'insertEdit' and method 'onClick'");
        target.insertEdit = Utils.castView(view, R.id.insert_edit, "field 'insertEdit'", ImageView.class);
        insertEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.insert_copy, "field 'insertCopy' and method 'onClick'");
        target.insertCopy = Utils.castView(view, R.id.insert_copy, "field 'insertCopy'", ImageView.class);
        insertCopyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.insert_delete, "field 'insertDelete' and method 'onClick'");
        target.insertDelete = Utils.castView(view, R.id.insert_delete, "field 'insertDelete'", ImageView.class);
        insertDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.insert_open, "field 'insertOpen' and method 'onClick'");
        target.insertOpen = Utils.castView(view, R.id.insert_open, "field 'insertOpen'", ImageView.class);
        insertOpenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // insertColor is a RadioButton, unlike the ImageView edit actions before it, but it is
        // wired the same way.
        view = Utils.findRequiredView(source, R.id.insert_color, "field 'insertColor' and method 'onClick'");
        target.insertColor = Utils.castView(view, R.id.insert_color, "field 'insertColor'", RadioButton.class);
        insertColorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The block from here to rulerCancel binds fields only: record layouts, media groups,
        // marker arrows, a QR image and radio groups, none of which gets a listener.
        target.layoutRecord = Utils.findRequiredViewAsType(source, R.id.layout_record, "field 'layoutRecord'", LinearLayout.class);
        target.imgRecord = Utils.findRequiredViewAsType(source, R.id.img_record, "field 'imgRecord'", ImageView.class);
        // The ids imagesviewsgroup and audiosviewsgroup are lower case and plural, while the
        // fields are imagesViewGroup and audiosViewGroup; the cast checks for ImageViewGroup and
        // AudioViewGroup.
        target.imagesViewGroup = Utils.findRequiredViewAsType(source, R.id.imagesviewsgroup, "field 'imagesViewGroup'", ImageViewGroup.class);
        target.audiosViewGroup = Utils.findRequiredViewAsType(source, R.id.audiosviewsgroup, "field 'audiosViewGroup'", AudioViewGroup.class);
        // The arrow ids and field names differ in case: measureA_arrow goes to measureAarrow and
        // measureB_arrow to measureBarrow.
        target.measureAarrow = Utils.findRequiredViewAsType(source, R.id.measureA_arrow, "field 'measureAarrow'", ImageView.class);
        target.measureBarrow = Utils.findRequiredViewAsType(source, R.id.measureB_arrow, "field 'measureBarrow'", ImageView.class);
        // The id measureRA_arrow binds to measureRFarrow, and measureRB_arrow to measureRLarrow,
        // so the letters in the field names do not match the ids.
        target.measureRFarrow = Utils.findRequiredViewAsType(source, R.id.measureRA_arrow, "field 'measureRFarrow'", ImageView.class);
        target.measureRLarrow = Utils.findRequiredViewAsType(source, R.id.measureRB_arrow, "field 'measureRLarrow'", ImageView.class);
        target.rectAarrow = Utils.findRequiredViewAsType(source, R.id.rectA_arrow, "field 'rectAarrow'", ImageView.class);
        target.rectBarrow = Utils.findRequiredViewAsType(source, R.id.rectB_arrow, "field 'rectBarrow'", ImageView.class);
        target.lineAarrow = Utils.findRequiredViewAsType(source, R.id.lineA_arrow, "field 'lineAarrow'", ImageView.class);
        target.lineBarrow = Utils.findRequiredViewAsType(source, R.id.lineB_arrow, "field 'lineBarrow'", ImageView.class);
        target.qrCodeImg = Utils.findRequiredViewAsType(source, R.id.qr_code, "field 'qrCodeImg'", ImageView.class);
        target.vipTipLayout = Utils.findRequiredViewAsType(source, R.id.vip_tip_layout, "field 'vipTipLayout'", LinearLayout.class);
        target.editColor = Utils.findRequiredViewAsType(source, R.id.edit_color, "field 'editColor'", LinearLayout.class);
        // The id radio_measure_tab binds to the field radioMeasureTap; the names differ in their
        // last word.
        target.radioMeasureTap = Utils.findRequiredViewAsType(source, R.id.radio_measure_tab, "field 'radioMeasureTap'", RadioGroup.class);
        target.rulerCancel = Utils.findRequiredViewAsType(source, R.id.ruler_cancel, "field 'rulerCancel'", LinearLayout.class);
        // A CheckBox bound for both a field and clicks. Its checked state changes on the tap as
        // usual, and onClick is called through the debouncer afterwards.
        view = Utils.findRequiredView(source, R.id.switch_result, "field 'switchResult' and method 'onClick'");
        target.switchResult = Utils.castView(view, R.id.switch_result, "field 'switchResult'", CheckBox.class);
        switchResultView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // A LinearLayout gets a click listener here; setting the listener also makes the container
        // clickable, so taps on it reach onClick.
        view = Utils.findRequiredView(source, R.id.menu_zoom, "field 'menuZoom' and method 'onClick'");
        target.menuZoom = Utils.castView(view, R.id.menu_zoom, "field 'menuZoom'", LinearLayout.class);
        menuZoomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // exportLayout and exportTool are containers bound for their fields only.
        target.exportLayout = Utils.findRequiredViewAsType(source, R.id.export_layout, "field 'exportLayout'", LinearLayout.class);
        target.exportTool = Utils.findRequiredViewAsType(source, R.id.export_tool, "field 'exportTool'", LinearLayout.class);
        // The id export_reset binds to the field exportRest, while the stored view is
        // exportResetView; code that reaches the view through the field must use exportRest.
        view = Utils.findRequiredView(source, R.id.export_reset, "field 'exportRest' and method 'onClick'");
        target.exportRest = Utils.castView(view, R.id.export_reset, "field 'exportRest'", TextView.class);
        exportResetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The buttons from insert_switch_line to insert_ok are the line-drawing controls: a
        // CheckBox and three ImageViews, each forwarding to onClick.
        view = Utils.findRequiredView(source, R.id.insert_switch_line, "field 'insertSwitchLine' and method 'onClick'");
        target.insertSwitchLine = Utils.castView(view, R.id.insert_switch_line, "field 'insertSwitchLine'", CheckBox.class);
        insertSwitchLineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.insert_revoke, "field 'insertRevoke' and method 'onClick'");
        target.insertRevoke = Utils.castView(view, R.id.insert_revoke, "field 'insertRevoke'", ImageView.class);
        insertRevokeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.insert_auto_close, "field 'insertAutoClose' and method 'onClick'");
        target.insertAutoClose = Utils.castView(view, R.id.insert_auto_close, "field 'insertAutoClose'", ImageView.class);
        insertAutoCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // insert_ok is the last of the line-drawing controls, and its stored reference is
        // insertOkView.
        view = Utils.findRequiredView(source, R.id.insert_ok, "field 'insertOk' and method 'onClick'");
        target.insertOk = Utils.castView(view, R.id.insert_ok, "field 'insertOk'", ImageView.class);
        insertOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The views from here to radioEditTool are bound by field only: markers for circles and
        // polylines plus several radio groups.
        target.circleCenterArrow = Utils.findRequiredViewAsType(source, R.id.circle_center_arrow, "field 'circleCenterArrow'", ImageView.class);
        target.circleRadiusArrow = Utils.findRequiredViewAsType(source, R.id.circle_radius_arrow, "field 'circleRadiusArrow'", ImageView.class);
        target.polyLineArrow = Utils.findRequiredViewAsType(source, R.id.poly_line_arrow, "field 'polyLineArrow'", ImageView.class);
        target.editLineWidthColor = Utils.findRequiredViewAsType(source, R.id.edit_line_width_color, "field 'editLineWidthColor'", LinearLayout.class);
        target.myRadioInsertEdit = Utils.findRequiredViewAsType(source, R.id.my_radio_insert_edit, "field 'myRadioInsertEdit'", RadioGroup.class);
        target.myRadioLineTap = Utils.findRequiredViewAsType(source, R.id.my_radio_line_tap, "field 'myRadioLineTap'", RadioGroup.class);
        // my_radio_color_tap goes to myRadioColorTap and radio_color_tap to selectRadioColorTap;
        // these are two separate groups, and the field names do not follow the ids in the same
        // way.
        target.myRadioColorTap = Utils.findRequiredViewAsType(source, R.id.my_radio_color_tap, "field 'myRadioColorTap'", RadioGroup.class);
        target.selectRadioColorTap = Utils.findRequiredViewAsType(source, R.id.radio_color_tap, "field 'selectRadioColorTap'", RadioGroup.class);
        target.radioEditTool = Utils.findRequiredViewAsType(source, R.id.radio_edit_tool, "field 'radioEditTool'", RadioGroup.class);
        // rulerRecord and rulerResult are Buttons, so castView rejects any view at these ids that
        // is not a Button or a subclass.
        view = Utils.findRequiredView(source, R.id.ruler_record, "field 'rulerRecord' and method 'onClick'");
        target.rulerRecord = Utils.castView(view, R.id.ruler_record, "field 'rulerRecord'", Button.class);
        rulerRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ruler_result, "field 'rulerResult' and method 'onClick'");
        target.rulerResult = Utils.castView(view, R.id.ruler_result, "field 'rulerResult'", Button.class);
        rulerResultView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The six color choices from here to set_blue_color and the set_ok button are RadioButtons
        // bound for fields and clicks.
        view = Utils.findRequiredView(source, R.id.set_white_color, "field 'setWhiteColor' and method 'onClick'");
        target.setWhiteColor = Utils.castView(view, R.id.set_white_color, "field 'setWhiteColor'", RadioButton.class);
        setWhiteColorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.set_black_color, "field 'setBlackColor' and method 'onClick'");
        target.setBlackColor = Utils.castView(view, R.id.set_black_color, "field 'setBlackColor'", RadioButton.class);
        setBlackColorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.set_red_color, "field 'setRedColor' and method 'onClick'");
        target.setRedColor = Utils.castView(view, R.id.set_red_color, "field 'setRedColor'", RadioButton.class);
        setRedColorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.set_yellow_color, "field 'setYellowColor' and method 'onClick'");
        target.setYellowColor = Utils.castView(view, R.id.set_yellow_color, "field 'setYellowColor'", RadioButton.class);
        setYellowColorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.set_green_color, "field 'setGreenColor' and method 'onClick'");
        target.setGreenColor = Utils.castView(view, R.id.set_green_color, "field 'setGreenColor'", RadioButton.class);
        setGreenColorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.set_blue_color, "field 'setBlueColor' and method 'onClick'");
        target.setBlueColor = Utils.castView(view, R.id.set_blue_color, "field 'setBlueColor'", RadioButton.class);
        setBlueColorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // setOk is the confirm RadioButton of the color set above; it forwards to onClick like the
        // color choices.
        view = Utils.findRequiredView(source, R.id.set_ok, "field 'setOk' and method 'onClick'");
        target.setOk = Utils.castView(view, R.id.set_ok, "field 'setOk'", RadioButton.class);
        setOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // A second row of color RadioButtons, setOneColor to setColorOk, is bound for fields only.
        // Unlike set_white_color and the others above, these get no listener, so their taps reach
        // the activity only through whatever listeners it sets itself.
        target.setOneColor = Utils.findRequiredViewAsType(source, R.id.set_one_color, "field 'setOneColor'", RadioButton.class);
        target.setTwoColor = Utils.findRequiredViewAsType(source, R.id.set_two_color, "field 'setTwoColor'", RadioButton.class);
        target.setThreeColor = Utils.findRequiredViewAsType(source, R.id.set_three_color, "field 'setThreeColor'", RadioButton.class);
        target.setFourColor = Utils.findRequiredViewAsType(source, R.id.set_four_color, "field 'setFourColor'", RadioButton.class);
        target.setFiveColor = Utils.findRequiredViewAsType(source, R.id.set_five_color, "field 'setFiveColor'", RadioButton.class);
        target.setSixColor = Utils.findRequiredViewAsType(source, R.id.set_six_color, "field 'setSixColor'", RadioButton.class);
        target.setColorOk = Utils.findRequiredViewAsType(source, R.id.set_color_ok, "field 'setColorOk'", RadioButton.class);
        // The views for word insertion are bound for their fields only; btnSwitchWords,
        // btnSetWords and btnAddWords get no click listener from this binding.
        target.insertWordsLayout = Utils.findRequiredViewAsType(source, R.id.insert_words_layout, "field 'insertWordsLayout'", LinearLayout.class);
        target.btnSwitchWords = Utils.findRequiredViewAsType(source, R.id.btn_switch_words, "field 'btnSwitchWords'", ImageView.class);
        target.btnSetWords = Utils.findRequiredViewAsType(source, R.id.btn_set_words, "field 'btnSetWords'", ImageView.class);
        // MyWordsListScrollView is an app-specific scroll view; the cast requires that exact type
        // at insert_words_scroll.
        target.insertWordsScroll = Utils.findRequiredViewAsType(source, R.id.insert_words_scroll, "field 'insertWordsScroll'", MyWordsListScrollView.class);
        target.wordsContainer = Utils.findRequiredViewAsType(source, R.id.words_container, "field 'wordsContainer'", RadioGroup.class);
        target.btnAddWords = Utils.findRequiredViewAsType(source, R.id.btn_add_words, "field 'btnAddWords'", TextView.class);
        // Views from here to the end of the constructor have no target field: the description
        // names only the method, no castView step is done, and the stored reference (drawingView
        // here) is kept solely for unbind.
        view = Utils.findRequiredView(source, R.id.drawing, "method 'onClick'");
        drawingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The layer view is bound for clicks only; the activity can reach it only through v in
        // onClick.
        view = Utils.findRequiredView(source, R.id.layer, "method 'onClick'");
        layerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The help and close views for inserting take clicks only and have no field on the target.
        view = Utils.findRequiredView(source, R.id.insert_help, "method 'onClick'");
        insertHelpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.insert_close, "method 'onClick'");
        insertCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // switch_ruler and reset_ruler are bound for clicks only, with no type check since they
        // are never cast.
        view = Utils.findRequiredView(source, R.id.switch_ruler, "method 'onClick'");
        switchRulerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.reset_ruler, "method 'onClick'");
        resetRulerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The help views for export and editing are bound the same way, each with its own stored
        // reference for unbind.
        view = Utils.findRequiredView(source, R.id.export_help, "method 'onClick'");
        exportHelpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.edit_help, "method 'onClick'");
        editHelpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.edit_close, "method 'onClick'");
        editCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // open_vip and vip_tip_close forward to onClick; the vipTipLayout they sit near was bound
        // earlier as a field only.
        view = Utils.findRequiredView(source, R.id.open_vip, "method 'onClick'");
        openVipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.vip_tip_close, "method 'onClick'");
        vipTipCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The three export views bound last are likewise click-only; exportOkView is the last
        // reference that unbind clears.
        view = Utils.findRequiredView(source, R.id.export_close_help, "method 'onClick'");
        exportCloseHelpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.export_close, "method 'onClick'");
        exportCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.export_ok, "method 'onClick'");
        exportOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying the field into a local lets the check and all the nulling below use one
        // reference, even though this.target is itself cleared only at the very end.
        T target = this.target;
        // A second call finds target already null and throws IllegalStateException; this is how
        // the method rejects being run twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clears every field the constructor set on the target, in the same order. Code in the
        // activity that touches these fields after unbind will get a NullPointerException.
        target.mRoot = null;
        target.mView = null;
        target.radioBottom = null;
        target.drawRange = null;
        target.drawRuler = null;
        target.drawInsert = null;
        target.drawModel = null;
        target.tabBottom = null;
        target.toolbar = null;
        target.toolbarTitle = null;
        target.rangeArrow = null;
        target.positionRangeArrow = null;
        target.moveArrow = null;
        target.moveLocusArrow = null;
        target.moveFork = null;
        target.moveAreaCross = null;
        target.checkboxView = null;
        target.exportView = null;
        target.frameView = null;
        target.progressBar = null;
        target.progressTitle = null;
        // progressOpen is cleared like the typed fields, even though it was bound as a plain View.
        target.progressOpen = null;
        target.rect_magnifier = null;
        target.rulerView = null;
        target.measureView = null;
        target.resultView = null;
        target.measureAreaSet = null;
        target.measureAreaRetrySet = null;
        target.measureLook = null;
        target.measureRecord = null;
        target.positionPoint = null;
        target.actionFinish = null;
        target.measureResult = null;
        target.measureLayout = null;
        target.modelLayout = null;
        target.headRecycleView = null;
        target.insertLayout = null;
        target.radioInsertTap = null;
        target.insertText = null;
        target.insertImg = null;
        target.insertVoice = null;
        target.insertHandLine = null;
        target.insertCloudLine = null;
        target.insertPolyline = null;
        target.insertCircular = null;
        target.insertImgBlock = null;
        target.insertLine = null;
        target.insertRect = null;
        target.insertTip = null;
        target.insertTop = null;
        target.measureLength = null;
        target.measureArea = null;
        target.measureQuickArea = null;
        target.measureRect = null;
        target.measureArc = null;
        target.measureAngle = null;
        target.measurePosition = null;
        target.measureProportion = null;
        target.rulerBox = null;
        target.rulerOutTip = null;
        target.editOperation = null;
        target.insertEdit = null;
        target.insertCopy = null;
        target.insertDelete = null;
        target.insertOpen = null;
        target.insertColor = null;
        target.layoutRecord = null;
        target.imgRecord = null;
        target.imagesViewGroup = null;
        target.audiosViewGroup = null;
        target.measureAarrow = null;
        target.measureBarrow = null;
        target.measureRFarrow = null;
        target.measureRLarrow = null;
        target.rectAarrow = null;
        target.rectBarrow = null;
        target.lineAarrow = null;
        target.lineBarrow = null;
        target.qrCodeImg = null;
        target.vipTipLayout = null;
        target.editColor = null;
        target.radioMeasureTap = null;
        target.rulerCancel = null;
        target.switchResult = null;
        target.menuZoom = null;
        target.exportLayout = null;
        target.exportTool = null;
        target.exportRest = null;
        target.insertSwitchLine = null;
        target.insertRevoke = null;
        target.insertAutoClose = null;
        target.insertOk = null;
        target.circleCenterArrow = null;
        target.circleRadiusArrow = null;
        target.polyLineArrow = null;
        target.editLineWidthColor = null;
        target.myRadioInsertEdit = null;
        target.myRadioLineTap = null;
        target.myRadioColorTap = null;
        target.selectRadioColorTap = null;
        target.radioEditTool = null;
        target.rulerRecord = null;
        target.rulerResult = null;
        target.setWhiteColor = null;
        target.setBlackColor = null;
        target.setRedColor = null;
        target.setYellowColor = null;
        target.setGreenColor = null;
        target.setBlueColor = null;
        target.setOk = null;
        target.setOneColor = null;
        target.setTwoColor = null;
        target.setThreeColor = null;
        target.setFourColor = null;
        target.setFiveColor = null;
        target.setSixColor = null;
        target.setColorOk = null;
        target.insertWordsLayout = null;
        target.btnSwitchWords = null;
        target.btnSetWords = null;
        target.insertWordsScroll = null;
        target.wordsContainer = null;
        // btnAddWords is the last target field; the click-only views such as drawing and layer
        // have no target field and so are not cleared in this list.
        target.btnAddWords = null;

        // Each stored view has its listener removed and its reference dropped. The listeners
        // captured the target directly, so leaving them attached would keep the activity reachable
        // from the views and let taps still call onClick.
        drawRangeView.setOnClickListener(null);
        drawRangeView = null;
        drawRulerView.setOnClickListener(null);
        drawRulerView = null;
        drawInsertView.setOnClickListener(null);
        drawInsertView = null;
        drawModelView.setOnClickListener(null);
        drawModelView = null;
        openingView.setOnClickListener(null);
        openingView = null;
        measureAreaSetView.setOnClickListener(null);
        measureAreaSetView = null;
        measureAreaRetrySetView.setOnClickListener(null);
        measureAreaRetrySetView = null;
        measureLookView.setOnClickListener(null);
        measureLookView = null;
        measureRecordView.setOnClickListener(null);
        measureRecordView = null;
        actionFinishView.setOnClickListener(null);
        actionFinishView = null;
        insertTextView.setOnClickListener(null);
        insertTextView = null;
        insertPictureView.setOnClickListener(null);
        insertPictureView = null;
        insertVoiceView.setOnClickListener(null);
        insertVoiceView = null;
        insertHandLineView.setOnClickListener(null);
        insertHandLineView = null;
        insertCloudLineView.setOnClickListener(null);
        insertCloudLineView = null;
        insertPolyLineView.setOnClickListener(null);
        insertPolyLineView = null;
        insertCircularView.setOnClickListener(null);
        insertCircularView = null;
        insertImgBlockView.setOnClickListener(null);
        insertImgBlockView = null;
        insertLineView.setOnClickListener(null);
        insertLineView = null;
        insertRectView.setOnClickListener(null);
        insertRectView = null;
        measureLengthView.setOnClickListener(null);
        measureLengthView = null;
        measureAreaView.setOnClickListener(null);
        measureAreaView = null;
        measureQuickAreaView.setOnClickListener(null);
        measureQuickAreaView = null;
        measureRectView.setOnClickListener(null);
        measureRectView = null;
        measureArcView.setOnClickListener(null);
        measureArcView = null;
        measureAngleView.setOnClickListener(null);
        measureAngleView = null;
        measurePositionView.setOnClickListener(null);
        measurePositionView = null;
        measureProportionView.setOnClickListener(null);
        measureProportionView = null;
        insertEditView.setOnClickListener(null);
        insertEditView = null;
        insertCopyView.setOnClickListener(null);
        insertCopyView = null;
        insertDeleteView.setOnClickListener(null);
        insertDeleteView = null;
        insertOpenView.setOnClickListener(null);
        insertOpenView = null;
        insertColorView.setOnClickListener(null);
        insertColorView = null;
        switchResultView.setOnClickListener(null);
        switchResultView = null;
        menuZoomView.setOnClickListener(null);
        menuZoomView = null;
        // The reference named exportResetView is detached here, while the matching target field
        // exportRest was cleared above.
        exportResetView.setOnClickListener(null);
        exportResetView = null;
        insertSwitchLineView.setOnClickListener(null);
        insertSwitchLineView = null;
        insertRevokeView.setOnClickListener(null);
        insertRevokeView = null;
        insertAutoCloseView.setOnClickListener(null);
        insertAutoCloseView = null;
        insertOkView.setOnClickListener(null);
        insertOkView = null;
        rulerRecordView.setOnClickListener(null);
        rulerRecordView = null;
        rulerResultView.setOnClickListener(null);
        rulerResultView = null;
        setWhiteColorView.setOnClickListener(null);
        setWhiteColorView = null;
        setBlackColorView.setOnClickListener(null);
        setBlackColorView = null;
        setRedColorView.setOnClickListener(null);
        setRedColorView = null;
        setYellowColorView.setOnClickListener(null);
        setYellowColorView = null;
        setGreenColorView.setOnClickListener(null);
        setGreenColorView = null;
        setBlueColorView.setOnClickListener(null);
        setBlueColorView = null;
        setOkView.setOnClickListener(null);
        setOkView = null;
        // From here on, the click-only views are detached; for these, the stored reference is the
        // only link this binding had to the view.
        drawingView.setOnClickListener(null);
        drawingView = null;
        layerView.setOnClickListener(null);
        layerView = null;
        insertHelpView.setOnClickListener(null);
        insertHelpView = null;
        insertCloseView.setOnClickListener(null);
        insertCloseView = null;
        switchRulerView.setOnClickListener(null);
        switchRulerView = null;
        resetRulerView.setOnClickListener(null);
        resetRulerView = null;
        exportHelpView.setOnClickListener(null);
        exportHelpView = null;
        editHelpView.setOnClickListener(null);
        editHelpView = null;
        editCloseView.setOnClickListener(null);
        editCloseView = null;
        openVipView.setOnClickListener(null);
        openVipView = null;
        vipTipCloseView.setOnClickListener(null);
        vipTipCloseView = null;
        exportCloseHelpView.setOnClickListener(null);
        exportCloseHelpView = null;
        exportCloseView.setOnClickListener(null);
        exportCloseView = null;
        // exportOkView is the last listener removed, matching the last one attached in the
        // constructor.
        exportOkView.setOnClickListener(null);
        exportOkView = null;

        // Dropping the target both releases the activity from this object and arms the check
        // above, so a later unbind throws instead of running on views that were already cleared.
        this.target = null;
    }
}
