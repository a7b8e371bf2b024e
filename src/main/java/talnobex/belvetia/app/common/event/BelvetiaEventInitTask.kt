/*
 * Event carrying a BelvetiaInitTaskType, referred to here through the alias InitTaskType.
 */
package talnobex.belvetia.app.common.event

import talnobex.belvetia.app.common.em.BelvetiaInitTaskType as InitTaskType

class BelvetiaEventInitTask(val type: InitTaskType)
