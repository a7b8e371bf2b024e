/*
 * Class that has only an explicit no-argument constructor and no properties.
 */
package talnobex.com.zysj.mjy.event

class DongcheaccostMsgEve {
    constructor(){}
}
