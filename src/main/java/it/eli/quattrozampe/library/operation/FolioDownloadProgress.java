/*
 * A value snapshot of folio download progress that adds a download stage and a count of requested
 * bytes to DownloadProgress. Updates go through cloneForUpdate, which builds a new object instead
 * of changing this one. equals and hashCode cover both added fields on top of the base class's
 * comparison.
 */
package it.eli.quattrozampe.library.operation;

public class FolioDownloadProgress extends DownloadProgress
{
  public static enum State
  {
    QUOTA_PENDING,

    QUOTA,

    ENTITLEMENT,

    METADATA,

    DOWNLOADING,

    NONCE,

    COMPLETED
  }

  /**
   * New progress objects start at QUOTA_PENDING with zero requested bytes.
   */
  private State _state = State.QUOTA_PENDING;
  private long _totalRequestedBytes = 0;

  public FolioDownloadProgress(long totalBytes)
  {
    super(totalBytes);
  }

  public State getState()
  {
    return _state;
  }

  public long getTotalRequestedBytes()
  {
    return _totalRequestedBytes;
  }

  @Override
  public int hashCode()
  {
    final int prime = 31;
    int result = super.hashCode();
    result = prime * result + ((_state == null) ? 0 : _state.hashCode());
    // XOR of the high and low 32-bit halves folds the long into an int. For example, 2^32 + 5
    // gives 1 ^ 5 = 4.
    result = prime * result + (int)(_totalRequestedBytes ^ (_totalRequestedBytes >>> 32));
    return result;
  }

  @Override
  public boolean equals(Object o)
  {
    if (this == o)
      return true;

    if (!super.equals(o))
      return false;

    // Requires the exact same class, so a subclass instance with equal fields is still unequal.
    if (getClass() != o.getClass())
      return false;

    FolioDownloadProgress other = (FolioDownloadProgress)o;

    if (_state != other._state)
      return false;

    if (_totalRequestedBytes != other._totalRequestedBytes)
      return false;

    return true;
  }

  public FolioDownloadProgress cloneForUpdate(Long totalBytes, Long totalRequestedBytes, Long bytesDownloaded,
      Long bytesExtracted, Long bytesValidated, State state)
  {
    // The new object takes totalBytes from the argument when it is given, otherwise from this one.
    // For example, cloneForUpdate(null, null, ..., DOWNLOADING) keeps this total and these
    // requested bytes and changes only the stage.
    FolioDownloadProgress ret = new FolioDownloadProgress((null != totalBytes) ? totalBytes.longValue() : getTotalBytes());
    super.override(ret, totalBytes, bytesDownloaded, bytesExtracted, bytesValidated);
    override(ret, totalRequestedBytes, state);

    return ret;
  }

  /**
   * Copies from this object into p, and a null argument keeps this object's value for that field.
   */
  protected void override(FolioDownloadProgress p, Long totalRequestedBytes, State state)
  {
    p._totalRequestedBytes = (null != totalRequestedBytes) ? totalRequestedBytes.longValue() : _totalRequestedBytes;
    p._state = (null != state) ? state : _state;
  }
}
