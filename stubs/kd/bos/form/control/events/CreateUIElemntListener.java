// Stand-in for the host platform's listener type, called by the form designer when an element type is dropped.
package kd.bos.form.control.events;

public interface CreateUIElemntListener {

    void createUIByType(CreateUIByTypeEvent e);
}
