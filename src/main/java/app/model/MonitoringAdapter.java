/*
 * Maps MonitoringSession objects to rows of the Monitoring table for DBFlow. It supplies the
 * table's SQL, binds model fields to statement placeholders and reads cursor rows back into
 * fields. Start and end dates are stored as INTEGER through the Date converter taken from the
 * database holder, and both the static date properties and the bind methods reach that converter
 * through this adapter. Inserts omit the auto-increment id, while updates, deletes and existence
 * checks select the row by id.
 */
package app.model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.DateConverter;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.Date;

public final class MonitoringAdapter extends ModelAdapter {

    public static final Property<Long> idProperty = new Property<>(MonitoringSession.class, "id");
    /**
     * The converter is looked up only when the property needs it, by fetching the adapter
     * registered for the model class and casting it. MonitoringSession must therefore be
     * registered with a MonitoringAdapter, or the cast throws ClassCastException.
     */
    public static final TypeConvertedProperty<Long, Date> startProperty = new TypeConvertedProperty<>(MonitoringSession.class, "start", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> modelClass) {
                    return ((MonitoringAdapter) FlowManager.getModelAdapter(modelClass)).dateConverter;
                }
            });
    /**
     * Uses the same lookup as startProperty; the cut-off comparison in
     * MonitoringSession.deleteOlderThan turns its Date into the stored Long through this
     * converter.
     */
    public static final TypeConvertedProperty<Long, Date> endProperty = new TypeConvertedProperty<>(MonitoringSession.class, "end", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> modelClass) {
                    return ((MonitoringAdapter) FlowManager.getModelAdapter(modelClass)).dateConverter;
                }
            });
    public static final Property<String> babyNameProperty = new Property<>(MonitoringSession.class, "babyName");
    public static final Property<String> babySexProperty = new Property<>(MonitoringSession.class, "babySex");
    public static final Property<String> babyStationProperty = new Property<>(MonitoringSession.class, "babyStation");
    /**
     * Turns Date fields into the Long kept in the INTEGER columns and back again; binding, cursor
     * loading and both date properties share it.
     */
    public final DateConverter dateConverter;

    static {
        IProperty[] allColumnProperties = {idProperty, startProperty, endProperty, babyNameProperty, babySexProperty, babyStationProperty};
    }

    public MonitoringAdapter(DatabaseHolder holder, DatabaseDefinition btd) {
        super(btd);
        // The cast assumes that the converter the holder has registered for Date is a
        // DateConverter.
        this.dateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
    }

    /**
     * Matches at most one row, since id is the table's primary key; exists and
     * getPrimaryConditionClause both build their condition here.
     */
    public final OperatorGroup getPrimaryClause(MonitoringSession model) {
        OperatorGroup clause = new OperatorGroup();
        clause.and(idProperty.eq(Long.valueOf(model.id)));
        return clause;
    }

    @Override
    public OperatorGroup getPrimaryConditionClause(Object model) {
        return getPrimaryClause((MonitoringSession) model);
    }

    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `Monitoring`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `start` INTEGER, `end` INTEGER, `babyName` TEXT, `babySex` TEXT, `babyStation` TEXT)";
    }

    @Override
    public final Class<MonitoringSession> getModelClass() {
        return MonitoringSession.class;
    }

    @Override
    public final String getTableName() {
        return "`Monitoring`";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `Monitoring`(`id`,`start`,`end`,`babyName`,`babySex`,`babyStation`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `Monitoring` WHERE `id`=?";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // The first six placeholders set every column, id included, and the seventh selects the
        // row, so bindToUpdateStatement binds the id twice.
        return "UPDATE `Monitoring` SET `id`=?,`start`=?,`end`=?,`babyName`=?,`babySex`=?,`babyStation`=? WHERE `id`=?";
    }

    @Override
    public final String getInsertStatementQuery() {
        // Leaves id out so SQLite assigns it through AUTOINCREMENT; bindValues fills the five
        // placeholders.
        return "INSERT INTO `Monitoring`(`start`,`end`,`babyName`,`babySex`,`babyStation`) VALUES (?,?,?,?,?)";
    }

    /**
     * Binds the five non-id columns at positions start+1 to start+5, so the caller picks the
     * offset. With start 0 they fill indexes 1 to 5 of the insert query; with start 1 they fill
     * indexes 2 to 6 of the compiled query, after the id. A null date is bound as SQL NULL and
     * never reaches the converter.
     */
    public final void bindValues(DatabaseStatement statement, MonitoringSession model, int start) {
        statement.bindNumberOrNull(start + 1, model.start != null ? dateConverter.getDBValue(model.start) : null);
        statement.bindNumberOrNull(start + 2, model.end != null ? dateConverter.getDBValue(model.end) : null);

        statement.bindStringOrNull(start + 3, model.babyName);
        statement.bindStringOrNull(start + 4, model.babySex);
        statement.bindStringOrNull(start + 5, model.babyStation);

    }

    @Override
    public void bindToDeleteStatement(DatabaseStatement statement, Object model) {
        statement.bindLong(1, ((MonitoringSession) model).id);
    }

    @Override
    public void bindToInsertStatement(DatabaseStatement statement, Object model, int start) {
        bindValues(statement, (MonitoringSession) model, start);
    }

    @Override
    public void loadFromCursor(FlowCursor cursor, Object o) {
        MonitoringSession model = (MonitoringSession) o;
        model.id = cursor.getLongOrDefault("id");
        // getColumnIndex gives -1 when the cursor lacks the column. That case and a stored NULL
        // both pass null to the converter instead of reading a number.
        int index_start = cursor.getColumnIndex("start");
        if (index_start != -1 && !cursor.isNull(index_start)) {
            model.setStart(dateConverter.getModelValue(Long.valueOf(cursor.getLong(index_start))));

        }
        else {
            model.setStart(dateConverter.getModelValue((Long) null));
        }

        int index_end = cursor.getColumnIndex("end");
        if (index_end != -1 && !cursor.isNull(index_end)) {
            model.end = dateConverter.getModelValue(Long.valueOf(cursor.getLong(index_end)));
        }
        else {
            model.end = dateConverter.getModelValue((Long) null);
        }

        // Text columns are read by name straight into the fields; babyStation goes through its
        // setter.
        model.babyName = cursor.getStringOrDefault("babyName");

        model.babySex = cursor.getStringOrDefault("babySex");

        model.setBabyStation(cursor.getStringOrDefault("babyStation"));

    }

    /**
     * Receives the row id produced by an insert and stores it as a long, so later updates and
     * deletes that match on id find this row.
     */
    @Override
    public void updateAutoIncrement(Object model, Number id) {
        ((MonitoringSession) model).id = id.longValue();
    }

    @Override
    public boolean exists(Object o, DatabaseWrapper wrapper) {
        // An id of 0 or below counts as never stored, so no query runs. Otherwise a SELECT
        // filtered by getPrimaryClause reports whether the row is present.
        MonitoringSession model = (MonitoringSession) o;
        return model.id > 0 && new Where<>(new From<>(SQLite.select(new IProperty[0]), MonitoringSession.class), new SQLOperator[]{getPrimaryClause(model)
        }).hasData(wrapper);
    }

    @Override
    public Number getAutoIncrementingId(Object model) {
        return ((MonitoringSession) model).id;
    }

    @Override
    public void bindToStatement(DatabaseStatement statement, Object model) {
        MonitoringSession monitoringSession = (MonitoringSession) model;
        // Binds the id at position 1, then shifts bindValues by one so the other five columns
        // follow it, matching the six placeholders of the compiled query.
        statement.bindLong(1, monitoringSession.id);
        bindValues(statement, monitoringSession, 1);

    }

    @Override
    public final ModelSaver<MonitoringSession> createSingleModelSaver() {
        // Auto-increment saver; it pairs with getAutoIncrementingId and updateAutoIncrement, which
        // read and write the id field.
        return new AutoIncrementModelSaver<>();
    }

    @Override
    public void bindToUpdateStatement(DatabaseStatement statement, Object model) {
        MonitoringSession monitoringSession = (MonitoringSession) model;
        statement.bindLong(1, monitoringSession.id);
        // Uses the same null handling and column order as bindValues, but at fixed positions 2 to
        // 6, between the two id bindings.
        statement.bindNumberOrNull(2, monitoringSession.start != null ? dateConverter.getDBValue(monitoringSession.start) : null);
        statement.bindNumberOrNull(3, monitoringSession.end != null ? dateConverter.getDBValue(monitoringSession.end) : null);
        statement.bindStringOrNull(4, monitoringSession.babyName);
        statement.bindStringOrNull(5, monitoringSession.babySex);
        statement.bindStringOrNull(6, monitoringSession.getBabyStation());
        statement.bindLong(7, monitoringSession.id);

    }

    @Override
    public Object newInstance() {
        return new MonitoringSession();
    }
}
