package app.filetransfer;

/** The view model that SortTask reports its start and its sorted lists to. */
public interface TransferListener {
}
