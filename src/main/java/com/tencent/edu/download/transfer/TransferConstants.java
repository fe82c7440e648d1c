package com.tencent.edu.download.transfer;

/**
 * Shared by the task classes; the task states are in DownloadConstants.
 */
public interface TransferConstants {
}
