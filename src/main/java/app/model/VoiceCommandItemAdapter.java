/*
 * Maps VoiceCommandItem objects to the `BSVoiceCommandItem` table for DBFlow; the table name
 * differs from the class name. Static properties name the columns for queries, and the bind
 * methods fill the placeholders of the SQL strings at the end in the same column order.
 * loadFromCursor copies a row back into an item. All columns are plain values, so no type
 * converters or related-table queries are involved.
 */
package app.model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class VoiceCommandItemAdapter extends ModelAdapter {

    public static final Property<Long> idProperty = new Property<Long>((Class<?>) VoiceCommandItem.class, "id");

    public static final Property<String> colorProperty = new Property<String>((Class<?>) VoiceCommandItem.class, "color");

    public static final Property<String> nameProperty = new Property<String>((Class<?>) VoiceCommandItem.class, "name");

    public static final Property<Double> durationProperty = new Property<Double>((Class<?>) VoiceCommandItem.class, "duration");

    public static final Property<String> iconProperty = new Property<String>((Class<?>) VoiceCommandItem.class, "icon");

    public static final Property<String> fileNameProperty = new Property<String>((Class<?>) VoiceCommandItem.class, "fileName");

    public static final Property<Integer> commandUserOrderProperty = new Property<Integer>((Class<?>) VoiceCommandItem.class, "commandUserOrder");

    static {
        IProperty[] allColumnProperties = { idProperty, colorProperty, nameProperty, durationProperty, iconProperty, fileNameProperty, commandUserOrderProperty };
    }

    public VoiceCommandItemAdapter(DatabaseDefinition database) {
        super(database);
    }

    /**
     * Matches a row by id alone; exists and getPrimaryConditionClause build on it.
     */
    public final OperatorGroup primaryCondition(app.model.VoiceCommandItem model) {
        OperatorGroup clause = new OperatorGroup();
        clause.and(idProperty.eq(Long.valueOf(model.id)));
        return clause;
    }

    @Override
    public OperatorGroup getPrimaryConditionClause(Object model) {
        return primaryCondition((app.model.VoiceCommandItem) model);
    }

    @Override
    public final Class<app.model.VoiceCommandItem> getModelClass() {
        return VoiceCommandItem.class;
    }

    /**
     * With start 0 this fills slots 1 to 6 of the insert query, which leaves id to AUTOINCREMENT.
     * bindToStatement passes 1, so slots 2 to 7 follow the id in slot 1 of the compiled query.
     * Null strings bind as SQL NULL, while duration and commandUserOrder are primitives and always
     * bind a number.
     */
    public final void bindToInsertStatement(DatabaseStatement wrapper, app.model.VoiceCommandItem model, int start) {
        wrapper.bindStringOrNull(start + 1, model.color);
        wrapper.bindStringOrNull(start + 2, model.name);
        wrapper.bindDouble(start + 3, model.duration);
        wrapper.bindStringOrNull(start + 4, model.icon);
        wrapper.bindStringOrNull(start + 5, model.fileName);
        wrapper.bindLong(start + 6, model.commandUserOrder);
    }

    @Override
    public void bindToDeleteStatement(DatabaseStatement wrapper, Object model) {
        // Binds the only placeholder of the delete query.
        wrapper.bindLong(1, ((app.model.VoiceCommandItem) model).id);
    }

    @Override
    public void bindToInsertStatement(DatabaseStatement wrapper, Object model, int start) {
        bindToInsertStatement(wrapper, (app.model.VoiceCommandItem) model, start);
    }

    @Override
    public void loadFromCursor(FlowCursor cursor, Object model) {
        app.model.VoiceCommandItem item = (app.model.VoiceCommandItem) model;
        // The OrDefault getters fall back to a default when the column is missing from the cursor
        // or its value is null.
        item.id = cursor.getLongOrDefault("id");
        item.color = cursor.getStringOrDefault("color");
        item.name = cursor.getStringOrDefault("name");
        int durationIndex = cursor.getColumnIndex("duration");
        // duration has no such getter here, so a missing column (index -1) or a NULL value is
        // mapped to 0.0 explicitly.
        item.duration = durationIndex != -1 && !cursor.isNull(durationIndex) ? cursor.getDouble(durationIndex) : 0.0;
        item.icon = cursor.getStringOrDefault("icon");
        item.fileName = cursor.getStringOrDefault("fileName");
        item.commandUserOrder = cursor.getIntOrDefault("commandUserOrder");
    }

    /**
     * Writes back the id the database generated on insert.
     */
    @Override
    public void updateAutoIncrement(Object model, Number id) {
        ((app.model.VoiceCommandItem) model).id = id.longValue();
    }

    @Override
    public boolean exists(Object model, DatabaseWrapper wrapper) {
        app.model.VoiceCommandItem item = (app.model.VoiceCommandItem) model;
        // An id of 0 or less counts as never saved and skips the query; a positive id exists only
        // if a row with it is found.
        if (item.id > 0L) {
            Select clause = SQLite.select(new IProperty[0]);
            From from = new From<>(clause, VoiceCommandItem.class);
            SQLOperator[] condArr = {primaryCondition(item)};
            if (new Where<>(from, condArr).hasData(wrapper))
                return true;
        }
        return false;
    }

    @Override
    public Number getAutoIncrementingId(Object model) {
        return ((app.model.VoiceCommandItem) model).id;
    }

    @Override
    public Object newInstance() {
        return new app.model.VoiceCommandItem();
    }

    @Override
    public void bindToStatement(DatabaseStatement wrapper, Object model) {
        app.model.VoiceCommandItem item = (app.model.VoiceCommandItem) model;
        wrapper.bindLong(1, item.id);
        bindToInsertStatement(wrapper, item, 1);
    }

    @Override
    public final ModelSaver<app.model.VoiceCommandItem> createSingleModelSaver() {
        return new AutoIncrementModelSaver<>();
    }

    @Override
    public void bindToUpdateStatement(DatabaseStatement wrapper, Object model) {
        app.model.VoiceCommandItem item = (app.model.VoiceCommandItem) model;
        // Slot 1 rewrites id with its own value and slot 8 is the WHERE key, so an update keeps
        // the row's id.
        wrapper.bindLong(1, item.id);
        wrapper.bindStringOrNull(2, item.color);
        wrapper.bindStringOrNull(3, item.name);
        wrapper.bindDouble(4, item.duration);
        wrapper.bindStringOrNull(5, item.icon);
        wrapper.bindStringOrNull(6, item.fileName);
        wrapper.bindLong(7, item.commandUserOrder);
        wrapper.bindLong(8, item.id);
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Includes id, matching bindToStatement's layout with id in slot 1.
        return "INSERT INTO `BSVoiceCommandItem`(`id`,`color`,`name`,`duration`,`icon`,`fileName`,`commandUserOrder`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // duration is stored as REAL to match bindDouble; this table has no foreign keys.
        return "CREATE TABLE IF NOT EXISTS `BSVoiceCommandItem`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `color` TEXT, `name` TEXT, `duration` REAL, `icon` TEXT, `fileName` TEXT, `commandUserOrder` INTEGER)";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `BSVoiceCommandItem` WHERE `id`=?";
    }

    @Override
    public final String getInsertStatementQuery() {
        // Omits id so SQLite assigns it; the column order matches bindToInsertStatement.
        return "INSERT INTO `BSVoiceCommandItem`(`color`,`name`,`duration`,`icon`,`fileName`,`commandUserOrder`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final String getTableName() {
        // Returned with backquotes, as written in the SQL strings.
        return "`BSVoiceCommandItem`";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `BSVoiceCommandItem` SET `id`=?,`color`=?,`name`=?,`duration`=?,`icon`=?,`fileName`=?,`commandUserOrder`=? WHERE `id`=?";
    }
}
