/*
 * Turns each sensor returned for TYPE_ALL into a text through SensorInfo.getInfo. All the texts
 * are joined into the single Sensors entry, and then completion is reported.
 */
package sale.clear.behavior.android.collectors;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.List;

import sale.clear.behavior.android.cache.VariablesCache;
import sale.clear.behavior.android.collectors.sensors.SensorInfo;
import sale.clear.behavior.android.helpers.ListHelper;
import sale.clear.behavior.android.manager.CollectorExecutionManager;

/**
 * Caches one description per sensor, in the sensor manager's order.
 */
public class SensorsCollector extends VariablesCache implements Collector {

    private final Context mContext;

    public SensorsCollector(final Context context) {
        super(context);
        mContext = context;
    }

    private void addSensorsVariables() {
        SensorManager sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        List<String> sensors = new ArrayList<>();
        // TYPE_ALL returns sensors of every type. On a device with no sensors the list is empty,
        // and the empty list still reaches convertToString and the cache.
        for (final Sensor sensor : sensorManager.getSensorList(Sensor.TYPE_ALL)) {
            sensors.add(new SensorInfo(sensor).getInfo());
        }
        this.addCache("Sensors", ListHelper.convertToString(sensors));
    }

    @Override
    public void start() {
        addSensorsVariables();
        CollectorExecutionManager.collectFinished(SensorsCollector.class);
    }
}
