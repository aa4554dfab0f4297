/*
 * Exercises several app.common helpers in one run. It prints a TaggedValue's value and tags,
 * clones a CloneableModel subclass, and checks whether ApiHolder.getApi hands back the same object
 * twice. It also passes an Observable through RxSchedulers.ioMainTransformer and shows a
 * toast-style dialog over the top activity.
 */
package examples;

import com.dranevia.R;

import app.common.ApiHolder;
import app.common.CloneableModel;
import app.common.DialogFactory;
import app.common.EventNames;
import app.common.RxSchedulers;
import app.common.TaggedValue;
import io.reactivex.Observable;
import manager.ActivityStack;

/** app.common small parts. */
public class CommonExample implements Runnable {
  /**
   * Exists only so clone() has a concrete subclass with a field to print; the cast at the clone
   * call throws if clone returns anything but a Course.
   */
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
      // Wraps the checked exception so run() keeps Runnable's signature.
      throw new RuntimeException(e);
    }
    System.out.println("badge event name: " + EventNames.EVENT_BADGE_NUMBER_UPDATE);
    System.out.println("one share api: " + (ApiHolder.getApi() == ApiHolder.getApi()));
    // Prints both the thread the callable ran on and the thread the value was delivered on, so the
    // output shows where the transformer put each step.
    Observable.fromCallable(() -> Thread.currentThread().getName()).compose(RxSchedulers.ioMainTransformer())
        .subscribe(worker -> System.out.println("rx: worked on " + worker + ", delivered on " + Thread.currentThread().getName()));
    DialogFactory.createToast(ActivityStack.getInstance().getTopActivity()).setTitle("提示").setMessage("示例内容").setPositiveButton(R.string.common_confirm).show();
  }
}
