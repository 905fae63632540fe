/*
 * Binds the screenshot queue to tiles. A null item shows the placeholder with every overlay
 * hidden. A picked screenshot shows its URI image with a delete icon and the overlays its upload
 * state selects. The delete and re-upload icons each get a ScreenshotClickListener holding the
 * adapter, the item and an action number. Every tile also gets a ViewClickDispatcher.
 */
package com.obtezo.appstore.lite.feedback

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ViewClickDispatcher
import app.feedback.ScreenshotClickListener
import app.feedback.UploadObserver
import app.feedback.UploadState
import app.feedback2.ScreenshotBean
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.databinding.ZyViewScreenshotItemBinding

/**
 * The screenshot strip of the feedback, complaint and add-wish screens. items is the upload queue
 * of the screen's view model: a null entry is the add tile, the others are picked screenshots
 * with their upload state. The listener hears of a tap on the add tile (onCancel), on a
 * screenshot's re-upload icon (onSuccess) and on its delete icon (onFailure).
 */
class ScreenshotListAdapter(
    private val context: Context,
    @JvmField val listener: UploadObserver?,
) : RecyclerView.Adapter<ScreenshotListAdapter.ViewHolder>() {

    /**
     * Assigning the list does not notify the RecyclerView; the caller must trigger the refresh.
     */
    var items: List<ScreenshotBean?> = emptyList()

    class ViewHolder(val binding: ZyViewScreenshotItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val deleteButton: ImageView = itemView.findViewById(R.id.iv_del)!!
        val image: ImageView = itemView.findViewById(R.id.iv_image)!!
        val loading: ProgressBar = itemView.findViewById(R.id.iv_loading)!!
        val reUploadButton: ImageView = itemView.findViewById(R.id.iv_reUpload)!!
        val cover: View = itemView.findViewById(R.id.view_imageCover)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ZyViewScreenshotItemBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Null marks the add tile; every other entry is a picked screenshot.
        val item = items[position]
        // A tap on the tile adds a screenshot, but only on the add tile (its delete icon is gone).
        holder.itemView.setOnClickListener(ViewClickDispatcher(6, holder, this))
        // Every overlay is hidden explicitly, because a recycled holder may still show a
        // screenshot's icons.
        if (item == null) {
            holder.image.setImageResource(R.drawable.ph_layout_image)
            holder.deleteButton.visibility = View.GONE
            holder.loading.visibility = View.GONE
            holder.reUploadButton.visibility = View.GONE
            holder.cover.visibility = View.GONE
            return
        }
        holder.image.setImageURI(item.uri)
        holder.deleteButton.visibility = View.VISIBLE
        // The delete icon passes 1 and the re-upload icon passes 0 with the same item, so the
        // listener can tell the two taps apart.
        holder.deleteButton.setOnClickListener(ScreenshotClickListener(this, item, 1))
        holder.reUploadButton.setOnClickListener(ScreenshotClickListener(this, item, 0))
        // UPLOADING shows the spinner and cover. UPLOAD_FAIL shows the re-upload icon and cover.
        // Any other status shows the image with only its delete icon. Example: a failed item gets
        // the cover and re-upload icon, with no spinner.
        val failed = item.status == UploadState.UPLOAD_FAIL
        holder.loading.visibility = if (item.status == UploadState.UPLOADING) View.VISIBLE else View.GONE
        holder.reUploadButton.visibility = if (failed) View.VISIBLE else View.GONE
        holder.cover.visibility = if (failed || item.status == UploadState.UPLOADING) View.VISIBLE else View.GONE
    }
}
