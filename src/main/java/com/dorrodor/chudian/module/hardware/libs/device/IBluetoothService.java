/*
 * Binder IPC for a Bluetooth light service. Stub is the service side: it decodes incoming Parcels
 * in onTransact and calls the seven interface methods. The private proxy packs each call into a
 * Parcel and sends it through transact. Both sides must agree on the descriptor token, on each
 * method's transaction code, and on the exact order and type of every value written and read.
 * asInterface chooses between the local object and a proxy, so callers use the same interface
 * either way.
 */
package com.dorrodor.chudian.module.hardware.libs.device;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface IBluetoothService extends IInterface {

    /**
     * Subclasses implement the seven interface methods; the constructor's attachInterface
     * registers this object under DESCRIPTOR, so asInterface in the same process finds it without
     * a proxy.
     */
    abstract class Stub extends Binder implements IBluetoothService {
        /**
         * The proxy writes this before every call, and the service side checks it with
         * enforceInterface; a call carrying a different token is rejected.
         */
        private static final String DESCRIPTOR = "com.dorrodor.chudian.module.hardware.libs.device.IBluetoothService";
        /**
         * The codes must match on both sides, because onTransact switches on them and the proxy
         * passes them to transact; renumbering only one side sends calls to the wrong method.
         */
        static final int TRANSACTION_sendCommand = 1;
        static final int TRANSACTION_setEnabledFlag = 2;
        static final int TRANSACTION_isEnabled = 3;
        static final int TRANSACTION_setDeviceName = 4;
        static final int TRANSACTION_setDeviceList = 5;
        static final int TRANSACTION_getDeviceList = 6;
        static final int TRANSACTION_getStatus = 7;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder and the object itself when queryLocalInterface finds it
         * in this process. Otherwise it wraps the binder in a proxy that marshals each call.
         */
        public static IBluetoothService asInterface(IBinder binder) {
            if (binder == null)
                return null;

            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && (iInterface instanceof IBluetoothService))
                return (IBluetoothService) iInterface;

            return new IBluetoothServiceProxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's descriptor query with DESCRIPTOR.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;

                case TRANSACTION_sendCommand:
                    data.enforceInterface(DESCRIPTOR);
                    // Reads colorCode and then modeCode, the same order in which the proxy writes
                    // them.
                    sendCommand(data.readInt(), data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setEnabledFlag:
                    data.enforceInterface(DESCRIPTOR);
                    // Booleans travel as ints: any non-zero value reads as true, and the proxy
                    // sends 1 or 0.
                    setEnabledFlag(data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_isEnabled:
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = isEnabled();
                    // writeNoException comes before the result, so the proxy's readException
                    // consumes that header first and then reads the value.
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                case TRANSACTION_setDeviceName:
                    data.enforceInterface(DESCRIPTOR);
                    setDeviceName(data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setDeviceList:
                    data.enforceInterface(DESCRIPTOR);
                    // Rebuilds the list from the parcel; it pairs with writeStringList in the
                    // proxy.
                    setDeviceList(data.createStringArrayList());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getDeviceList:
                    data.enforceInterface(DESCRIPTOR);
                    List<String> devices = getDeviceList();
                    reply.writeNoException();
                    reply.writeStringList(devices);
                    return true;
                case TRANSACTION_getStatus:
                    data.enforceInterface(DESCRIPTOR);
                    int status = getStatus();
                    reply.writeNoException();
                    reply.writeInt(status);
                    return true;
            }

            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client side, used when the service lives in another process. Every method follows the
         * same steps: token, arguments in order, blocking transact, readException, then the
         * result.
         */
        private static class IBluetoothServiceProxy implements IBluetoothService {
            private IBinder remote;

            IBluetoothServiceProxy(IBinder binder) {
                this.remote = binder;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void sendCommand(int colorCode, int modeCode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(colorCode);
                    data.writeInt(modeCode);
                    // Flag 0 makes this a two-way call that waits for the reply.
                    remote.transact(Stub.TRANSACTION_sendCommand, data, reply, 0);
                    // Rethrows an exception written by the service side, so failures there surface
                    // here as exceptions.
                    reply.readException();
                } finally {
                    // Both parcels go back to the pool in finally, including when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setEnabledFlag(boolean flag) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(flag ? 1 : 0);
                    remote.transact(Stub.TRANSACTION_setEnabledFlag, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isEnabled() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_isEnabled, data, reply, 0);
                    reply.readException();
                    // Reverses the 1/0 encoding written by onTransact.
                    return reply.readInt()!=0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setDeviceName(String name) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(name);
                    remote.transact(Stub.TRANSACTION_setDeviceName, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setDeviceList(List<String> devices) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStringList(devices);
                    remote.transact(Stub.TRANSACTION_setDeviceList, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public List<String> getDeviceList() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_getDeviceList, data, reply, 0);
                    reply.readException();
                    // Returns whatever list the service wrote with writeStringList.
                    return reply.createStringArrayList();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getStatus() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_getStatus, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    int getStatus() throws RemoteException;

    void setDeviceName(String deviceName) throws RemoteException;

    void setDeviceList(List<String> deviceList) throws RemoteException;

    List<String> getDeviceList() throws RemoteException;

    void setEnabledFlag(boolean enabled) throws RemoteException;

    boolean isEnabled() throws RemoteException;

    void sendCommand(int colorCode, int modeCode) throws RemoteException;
}
