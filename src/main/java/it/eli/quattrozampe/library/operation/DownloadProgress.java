/*
 * Holds the byte counts for a download: total size and how much has been downloaded, validated and
 * extracted. Instances compare by all four counts, and override writes a modified copy into
 * another instance.
 */
package it.eli.quattrozampe.library.operation;

public class DownloadProgress {

	private long _totalBytes = 0;
	private long _bytesDownloaded = 0;
	private long _bytesValidated = 0;
	private long _bytesExtracted = 0;

	public DownloadProgress(long totalBytes) {
		this._totalBytes = totalBytes;
	}

	protected void setBytesDownloaded(long bytesDownloaded) {
		this._bytesDownloaded = bytesDownloaded;
	}

	public long getTotalBytes() {
		return _totalBytes;
	}

	public long getBytesDownloaded() {
		return _bytesDownloaded;
	}

	public long getBytesValidated() {
		return _bytesValidated;
	}

	public long getBytesExtracted() {
		return _bytesExtracted;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Each long is folded to an int by XORing its high and low 32 bits, then mixed in with the
		// usual multiply-by-31 scheme.
		result = prime * result + (int) (_bytesDownloaded ^ (_bytesDownloaded >>> 32));
		result = prime * result + (int) (_bytesExtracted ^ (_bytesExtracted >>> 32));
		result = prime * result + (int) (_bytesValidated ^ (_bytesValidated >>> 32));
		result = prime * result + (int) (_totalBytes ^ (_totalBytes >>> 32));
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;
		// Exact class comparison, so a subclass instance never equals a plain DownloadProgress
		// even with identical counts.
		if (getClass() != obj.getClass()) return false;
		DownloadProgress other = (DownloadProgress) obj;
		if (_bytesDownloaded != other._bytesDownloaded) return false;
		if (_bytesExtracted != other._bytesExtracted) return false;
		if (_bytesValidated != other._bytesValidated) return false;
		if (_totalBytes != other._totalBytes) return false;
		return true;
	}

	/**
	 * Fills newProgress field by field, where a null argument keeps this instance's value. For
	 * example, override(p, null, 500L, null, null) gives p this instance's total, 500 bytes
	 * downloaded, and this instance's validated and extracted counts.
	 */
	protected void override(DownloadProgress newProgress, Long newTotalBytes, Long newBytesDownloaded, Long newBytesExtracted, Long newBytesValidated) {
		newProgress._totalBytes = newTotalBytes != null ? newTotalBytes : this._totalBytes;
		newProgress._bytesDownloaded = newBytesDownloaded != null ? newBytesDownloaded : this._bytesDownloaded;
		newProgress._bytesValidated = newBytesValidated != null ? newBytesValidated : this._bytesValidated;
		newProgress._bytesExtracted = newBytesExtracted != null ? newBytesExtracted : this._bytesExtracted;

	}
}
