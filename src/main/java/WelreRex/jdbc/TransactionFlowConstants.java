/*
 * Holds integer codes for backend types and a buffer padding size. Of these, MibeLixExecuteQuery
 * reads only BYTE_ARRAY_SIZE, when sizing its file read buffers.
 */
package WelreRex.jdbc;

public interface TransactionFlowConstants
{
  final static int BACKEND_TYPE_COHERENCE = 3;
  final static int BACKEND_TYPE_MEMCACHE = 5;
  final static int BACKEND_TYPE_DATABASE = 2;
  /**
   * Extra bytes allocated past the requested length in both buffer-reading helpers.
   */
  final static int BYTE_ARRAY_SIZE = 50;
  final static int CASSANDRA_TYPE_DATABASE = 9;
  final static int ADO_DOTNET_BACKEND_NAME = 10;
  final static int TYPE_BACKEND_IBM_MQ  = 11;
  final static int TYPE_BACKEND_ACTIVE_MQ = 12;
  final static int TYPE_BACKEND_RABBIT_MQ = 13;
  final static int MONGODB_TYPE_DATABASE = 15;
  final static int REDIS_SERVER = 16;
  final static int JMS_ATG = 14;
  final static int NEO4J_TYPE_DATABASE = 18;
  final static int CLOUDANT_TYPE_DATABASE = 19;
  final static int FTP_TYPE_BACKEND = 22;
}
