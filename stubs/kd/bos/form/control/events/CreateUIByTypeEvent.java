// Stand-in for the host platform's event: the dropped element type and the container it was dropped on.
package kd.bos.form.control.events;

import java.util.EventObject;
import java.util.Map;

public class CreateUIByTypeEvent extends EventObject {

    private final Map<String, Object> elementType;
    private final Map<String, Object> container;

    public CreateUIByTypeEvent(Object designer, Map<String, Object> elementType, Map<String, Object> container) {
        super(designer);
        this.elementType = elementType;
        this.container = container;
    }

    public Map<String, Object> getElementType() {
        return elementType;
    }

    public Map<String, Object> getContainer() {
        return container;
    }
}
