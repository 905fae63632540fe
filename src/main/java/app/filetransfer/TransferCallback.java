package app.filetransfer;

/** The view model that LoadDataTask hands its loaded lists to. */
public interface TransferCallback {
}
