/*
 * Collects the settings for a prompt dialog and packs them into the argument Bundle of a new
 * CommonPromptDialog. Callers construct it with a scene, set the public fields they need, and then
 * call createDialog.
 */
package app.dialog.action;

import android.os.Bundle;

import com.obtezo.appstore.lite.corelib.common.dialog.CommonPromptDialog;

public final class PromptDialogArgs {
    public final int scene;

    public int titleRes;
    public int contentRes;
    public String contentString;
    public int leftBtnRes;
    public int rightBtnRes;
    public int singleBtnRes;

    public boolean cancelable;
    public boolean cancelTouchOutside;
    public boolean enableRecreate;

    public String extraData;
    public String searchWord;
    public String searchFrom;
    public String logicalSource;
    public String sceneInfo;

    /**
     * Every resource id starts at -1 and is passed through unchanged, so an id left unset reaches
     * the dialog as -1. The three flags start true, so the dialog is cancelable unless a caller
     * clears them.
     */
    public PromptDialogArgs(int scene) {
        this.scene = scene;
        titleRes = -1;
        contentRes = -1;
        leftBtnRes = -1;
        rightBtnRes = -1;
        singleBtnRes = -1;
        cancelable = true;
        cancelTouchOutside = true;
        enableRecreate = true;
    }

    /**
     * Each call builds a fresh dialog and Bundle from the current field values, so editing fields
     * after this call does not change a dialog already created. Null strings are stored as null
     * under their keys.
     */
    public final CommonPromptDialog createDialog() {
        CommonPromptDialog dialog = new CommonPromptDialog();
        Bundle args = new Bundle();
        args.putInt("dialog_scene", scene);
        args.putInt("dialog_title", titleRes);
        args.putInt("dialog_content", contentRes);
        args.putString("dialog_content_string", contentString);
        args.putInt("dialog_left_btn", leftBtnRes);
        args.putInt("dialog_right_btn", rightBtnRes);
        args.putInt("dialog_single_btn", singleBtnRes);
        args.putBoolean("dialog_cancelable", cancelable);
        args.putBoolean("dialog_cancel_touch_outside", cancelTouchOutside);
        args.putBoolean("dialog_enable_recreate", enableRecreate);
        args.putString("dialog_extra_data", extraData);
        args.putString("dialog_search_word", searchWord);
        args.putString("dialog_search_from", searchFrom);
        args.putString("dialog_logical_source", logicalSource);
        args.putString("dialog_scene_info", sceneInfo);
        dialog.setArguments(args);
        return dialog;
    }
}
