/*
 * Shows a bottom-anchored dialog for one RouteBean with its title, address, name, coordinates and
 * distance. It has buttons to close, to toggle the point as a favourite and to copy the name plus
 * coordinates to the clipboard. Views are built in the constructor. setItem must be called before
 * the dialog is shown, because both bindData and onClick read item. The favorited flag set by
 * bindData decides whether the favourite button deletes or saves.
 */
package com.app.util;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradera.shadowside.R;
import com.dradera.shadowside.app.MyApp;
import com.dradera.shadowside.home.bean.RouteBean;

import java.util.Locale;

public class LocationInfoDialog  extends Dialog implements View.OnClickListener{

    private RouteBean item;
    private Context context;
    private TextView nameView,copyLink,subtitleView,distanceView,detailView,coordView,favoriteText;
    private ImageView closeButton, favoriteIcon;
    private LinearLayout favoriteButton;
    /**
     * Mirrors whether FavoritePositionRepo holds item.to as of the last bindData, and picks delete
     * or save in onClick.
     */
    private boolean favorited = false;

    public LocationInfoDialog(Context context) {
        super(context, R.style.cv);
        this.context = context;
        initViews();
    }


    private void initViews(){
        View view = LayoutInflater.from(context).inflate(R.layout.bm, null);
        // Must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        setCanceledOnTouchOutside(true);

        nameView = view.findViewById(R.id.jc);
        copyLink = view.findViewById(R.id.jd);

        closeButton = view.findViewById(R.id.je);
        subtitleView = view.findViewById(R.id.jg);

        distanceView = view.findViewById(R.id.jh);
        detailView = view.findViewById(R.id.jj);

        coordView = view.findViewById(R.id.jk);
        favoriteIcon = view.findViewById(R.id.jm);
        favoriteText = view.findViewById(R.id.jn);
        favoriteButton = view.findViewById(R.id.jl);

        Window window = getWindow();

        // Bottom gravity, full width and wrap-content height make the window sit along the bottom
        // edge.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        closeButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        copyLink.setOnClickListener(this);

        // setFlags replaces all paint flags with the underline flag alone, which is why
        // anti-aliasing is switched back on right after.
        copyLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        copyLink.getPaint().setAntiAlias(true);//抗锯齿

    }

    private void bindData(){
        nameView.setText(item.title);
        subtitleView.setText(item.address);
        detailView.setText(item.name);
        // The coordinate text is formatted with longitude first, then latitude; the copy action
        // reuses the same format.
        coordView.setText(MyApp.getAppString(R.string.dq, item.to.longitude, item.to.latitude));
        distanceView.setText(MyApp.getAppString(R.string.db, CoordTransform.distanceText(item.from, item.to)));
        // Each branch sets the icon, the label and favorited together, so the button's look always
        // matches the action onClick will take.
        if(FavoritePositionRepo.existsAt(item.to)){
            favorited = true;
            favoriteIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.e3));
            favoriteText.setText(R.string.dz);
        }else{
            favoriteIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.e4));
            favoriteText.setText(R.string.cs);
            favorited = false;
        }
    }

    public void setItem(RouteBean item) {
        this.item = item;
        bindData();
    }

    @Override
    public void onClick(View v) {

        if(v.getId() == R.id.je){
            dismiss();
        }else if(v.getId() == R.id.jl){
            // The dialog closes after toggling and does not rebind, so the new state shows only
            // after a later setItem.
            if(favorited){
                FavoritePositionRepo.deleteByLatLng(item.to);
            }else{
                FavoritePositionRepo.savePosition(item.address, item.name, item.to);
            }
            dismiss();
        }else if(v.getId() == R.id.jd){
            try{
                ClipboardManager clipboard = (ClipboardManager)MyApp.instance.getSystemService(Context.CLIPBOARD_SERVICE);
                // The copied text is the item name followed by the coordinate text in parentheses.
                clipboard.setPrimaryClip(ClipData.newPlainText("text", String.format(Locale.US, "%s (%s)", item.name, MyApp.getAppString(R.string.dq, item.to.longitude, item.to.latitude))));
                ToastHelper.showShort("已复制到剪切板");
            }catch (Exception e){
                ToastHelper.showShort("复制失败，请手工输入");
            }
        }
    }
}
