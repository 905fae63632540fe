/*
 * Builds the drawable once, on first read, from ActionLambda called with this holder and kind 10.
 */
package app.drawable

import android.content.Context
import android.graphics.drawable.Drawable
import app.main.observer.ActionLambda

/**
 * The attention icon drawn [width] pixels wide at its own height; loaded on first use.
 */
class AttentionDrawableHolder(val context: Context, val width: Int) {
    val drawable: Drawable by lazy { ActionLambda(this, 10).invoke() as Drawable }
}
