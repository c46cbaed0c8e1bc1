// Stand-in for the host platform's data query: rows are kept in memory per entity, fed by the host's part.
package kd.bos.servicehelper;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;

public class QueryServiceHelper {

    private static final Map<String, List<Map<String, Object>>> ROWS = new HashMap<>();

    /** Replaces all rows of the entity. */
    public static void setRows(String entityName, List<Map<String, Object>> rows) {
        ROWS.put(entityName, rows);
    }

    /** The rows that match every filter, each holding only the comma-separated select fields. */
    public static DynamicObjectCollection query(String entityName, String selectFields, QFilter[] filters) {
        DynamicObjectCollection result = new DynamicObjectCollection();
        for (Map<String, Object> row : ROWS.getOrDefault(entityName, List.of())) {
            if (Arrays.stream(filters).allMatch(filter -> matches(filter, row.get(filter.getProperty())))) {
                Map<String, Object> selected = new HashMap<>();
                for (String field : selectFields.split(",")) {
                    String name = field.trim();
                    selected.put(name, row.get(name));
                }
                result.add(new DynamicObject(selected));
            }
        }
        return result;
    }

    public static DynamicObject queryOne(String entityName, String selectFields, QFilter[] filters) {
        DynamicObjectCollection rows = query(entityName, selectFields, filters);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static boolean matches(QFilter filter, Object actual) {
        switch (filter.getCP()) {
            case "=":
                return actual != null && actual.toString().equals(String.valueOf(filter.getValue()));
            case "in":
                return actual != null && ((Collection<?>) filter.getValue()).stream()
                        .anyMatch(value -> actual.toString().equals(String.valueOf(value)));
            case "is null":
                return actual == null;
            default:
                // Only "=", "in" and "is null" are matched in this stub and any other compare type
                // throws, whereas the platform's query hands other compare types, such as > or
                // like, to the database.
                throw new UnsupportedOperationException("compare type " + filter.getCP());
        }
    }
}
