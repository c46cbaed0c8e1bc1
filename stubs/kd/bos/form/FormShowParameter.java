// Stand-in for the host platform's parameters of the form that a list or dialog shows.
package kd.bos.form;

public class FormShowParameter {

    private final OpenStyle openStyle = new OpenStyle();

    public OpenStyle getOpenStyle() {
        return openStyle;
    }
}
