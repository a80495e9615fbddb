/*
 * MediaPlayer that carries an arbitrary tag and remembers its string data source. setDataSource
 * notifies the previously stored delegate before switching, then stores the new delegate.
 */
package info.melvimex.learnup.utils;

import android.media.MediaPlayer;

import java.io.IOException;

public class CustomMediaPlayer extends MediaPlayer {
  Object tag;
  public CustomMediaPlayer setTag(Object tag) {
    this.tag = tag;
    return this;
  }

  public Object getTag() {
    return tag;
  }

  private String dataSource;
  private Delegate delegate;
  public String getDataSource() {
    return dataSource;
  }

  public void setDataSource(String dataSource, Delegate delegate) {
    this.dataSource = dataSource;
    if (this.delegate != null) {
      this.delegate.dataSourceChanged();
    }
    try {
      // An IOException is only printed, and dataSource already holds the new value; any other
      // exception leaves the old delegate in place.
      super.setDataSource(dataSource);
    } catch (IOException e) {
      e.printStackTrace();
    }
    this.delegate = delegate;
  }

  public interface Delegate {
    void dataSourceChanged();
  }
}
