package examples;

import app.common.CloneableModel;
import app.common.EventNames;
import app.common.TaggedValue;

/** app.common small parts. */
public class CommonExample implements Runnable {
  static class Course extends CloneableModel {
    String title = "第一课";
  }

  @Override
  public void run() {
    TaggedValue<Integer> value = new TaggedValue<>(3, "new", "hot");
    System.out.println("tagged " + value.getValue() + " " + value.getTags());
    try {
      Course copy = (Course) new Course().clone();
      System.out.println("clone: " + copy.title);
    } catch (CloneNotSupportedException e) {
      throw new RuntimeException(e);
    }
    System.out.println("badge event name: " + EventNames.EVENT_BADGE_NUMBER_UPDATE);
  }
}
