/*
 * Empty abstract layer over AgdDownloadManager that adds no members or behavior.
 */
package app.adapter;

public abstract class AbstractItemAdapter extends AgdDownloadManager {

}
