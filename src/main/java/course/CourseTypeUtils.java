/*
 * Tells whether a course type code stands for an audio course.
 */
package course;

public class CourseTypeUtils {
    // 音频课的类型码（与下载列表的音频图标一致）
    public static boolean isAudio(int courseType) {
        return courseType == 7 || courseType == 41;
    }
}
