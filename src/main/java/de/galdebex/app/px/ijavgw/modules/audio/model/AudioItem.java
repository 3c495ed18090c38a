package de.galdebex.app.px.ijavgw.modules.audio.model;

import org.json.JSONObject;

/**
 * One track of the audio list. An id of -1 marks the placeholder row shown as the empty view.
 */
public class AudioItem {

  private int id;
  private JSONObject file;
  private String source;
  private String title;
  private boolean playing;
  private boolean placeholder;

  /**
   * The placeholder flag is set once here and cannot change afterwards.
   */
  public AudioItem(int id, JSONObject file, String source, String title, boolean playing, boolean placeholder) {
    this.id = id;
    this.file = file;
    this.source = source;
    this.title = title;
    this.playing = playing;
    this.placeholder = placeholder;
  }

  /**
   * -1 is reserved for the placeholder row, so real tracks need a different id.
   */
  public int getId() {
    return id;
  }

  public JSONObject getFile() {
    return file;
  }

  public String getSource() {
    return source;
  }

  public String getTitle() {
    return title;
  }

  public boolean isPlaying() {
    return playing;
  }

  /**
   * This is the only field that can change after construction.
   */
  public void setPlaying(boolean playing) {
    this.playing = playing;
  }
}
