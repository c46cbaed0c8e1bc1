// Stand-in for the host platform's form designer control: it keeps, in order, the elements it is given.
package kd.bos.form.control;

import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FormDesigner {

    /** Each entity element with the id of the parent it was created under. */
    private final List<Map.Entry<String, Map<String, Object>>> entityElements = new ArrayList<>();
    private final List<Map<String, Object>> uiElements = new ArrayList<>();

    public void createEntityElement(String parentId, Map<String, Object> element) {
        entityElements.add(new SimpleEntry<>(parentId, element));
    }

    public void createUIElement(Map<String, Object> element, Map<String, Object> container) {
        uiElements.add(element);
    }

    public List<Map.Entry<String, Map<String, Object>>> getEntityElements() {
        return entityElements;
    }

    public List<Map<String, Object>> getUIElements() {
        return uiElements;
    }
}
